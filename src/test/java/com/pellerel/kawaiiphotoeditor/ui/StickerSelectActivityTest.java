package com.pellerel.kawaiiphotoeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pellerel.kawaiiphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StickerSelectActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the screen the way the launcher does. */
    private StickerSelectActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(StickerSelectActivity.class, launch).setup().get();
    }

    /** Checks that the grid shows the stickers of the asset folder, in its order. */
    private static void assertGridShows(Activity activity, String category) throws IOException {
        RecyclerView grid = activity.findViewById(R.id.stickers_recycler_view);
        String[] files = activity.getAssets().list(category);
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView sticker = (ImageView) grid.getChildAt(i);
            assertTrue(category + "/" + files[i], ((BitmapDrawable) sticker.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeStream(activity.getAssets().open(category + "/" + files[i]))));
        }
    }

    @Test
    public void startsOnCategoryOneWithSixToElevenLocked() throws IOException {
        StickerSelectActivity activity = start();

        assertGridShows(activity, "c_1");
        RecyclerView grid = activity.findViewById(R.id.stickers_recycler_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int[] locks = {R.id.lockb_6, R.id.lockb_7, R.id.lockb_8, R.id.lockb_9, R.id.lockb_10, R.id.lockb_11};
        for (int lock : locks) {
            assertEquals(View.VISIBLE, activity.findViewById(lock).getVisibility());
        }
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
