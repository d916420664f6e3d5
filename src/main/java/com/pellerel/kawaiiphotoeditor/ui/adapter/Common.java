/*
 * Static helpers that turn an asset path or a drawable name into an image; the asset loaders fall
 * back to the ic_launcher_background drawable when opening the asset throws an IOException.
 */
package com.pellerel.kawaiiphotoeditor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.pellerel.kawaiiphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;

public class Common{
    public static Drawable loadDrawableImageFromAsset(Context context, String name){
        // Concatenating with "" turns a null name into the text "null" before it is opened as an
        // asset path.
        try (InputStream ims = context.getAssets().open(""+name)){
            return Drawable.createFromStream(ims, null);
        }
        catch (IOException error){
            // Only IOException is caught; the stream is closed by try-with-resources whichever way
            // this method exits.
            return context.getResources().getDrawable(R.drawable.ic_launcher_background);
        }
    }

    public static  Drawable loadDrawableImageFromAsset2(Context context, String name){
        try (InputStream ims = context.getAssets().open(name)){
            return Drawable.createFromStream(ims, null);
        }
        catch (IOException error){
            return context.getResources().getDrawable(R.drawable.ic_launcher_background);
        }
    }

    public static int loadResourseImageFromDrawable(Context context, String name){
        // Returns 0 when no drawable with this name exists in the app's package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Bitmap loadBitmapImageFromAsset(Context context, String name) {
        // Appends ".png" to the name, so "star" opens the asset "star.png".
        try (InputStream ims = context.getAssets().open(name+".png")) {
            return BitmapFactory.decodeStream(ims);
        }
        catch(IOException ex) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background);
        }
    }
}
