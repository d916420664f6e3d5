/*
 * Robolectric tests for the adapter helpers: how FontsAdapter binds and reuses its rows, and what
 * the Common image loaders return, whether they close their streams, and what they fall back to.
 * The loaders are checked against the real asset c_1/1.png and the drawable
 * ic_launcher_background, so both must exist in the build.
 */
package com.pellerel.kawaiiphotoeditor.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerel.kawaiiphotoeditor.R;
import com.pellerel.kawaiiphotoeditor.utils.FontProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap bitmapOf(Drawable drawable) {
        // Throws ClassCastException if a loader returns a drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void fontsAdapterDrawsEachNameInItsTypeface() {
        // Sharing one provider is what makes assertSame meaningful: the adapter and the test get
        // the same cached Typeface for each name.
        FontProvider fonts = new FontProvider();
        ListView list = new ListView(context);
        list.setAdapter(new FontsAdapter(context, Arrays.asList("serif", "monospace"), fonts));

        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("serif", row.getText().toString());
        assertSame(fonts.getTypeface("serif"), row.getTypeface());

        // Passing the first row back as convertView means the adapter must reuse it and set both
        // its text and its typeface again.
        View recycled = list.getAdapter().getView(1, row, list);
        assertSame(row, recycled);
        assertEquals("monospace", row.getText().toString());
        assertSame(fonts.getTypeface("monospace"), row.getTypeface());
        assertNotSame(fonts.getTypeface("serif"), row.getTypeface());
    }

    @Test
    public void loadersReadAssetsAndDrawableNames() throws IOException {
        Bitmap asset = BitmapFactory.decodeStream(context.getAssets().open("c_1/1.png"));

        assertTrue(bitmapOf(Common.loadDrawableImageFromAsset(context, "c_1/1.png")).sameAs(asset));
        assertTrue(bitmapOf(Common.loadDrawableImageFromAsset2(context, "c_1/1.png")).sameAs(asset));
        // This loader gets the path without its extension yet must match c_1/1.png, so it adds the
        // extension itself.
        assertTrue(Common.loadBitmapImageFromAsset(context, "c_1/1").sameAs(asset));
        assertEquals(R.drawable.ic_launcher_background,
                Common.loadResourseImageFromDrawable(context, "ic_launcher_background"));
    }

    @Test
    public void loadersCloseTheAssetsTheyOpen() throws IOException {
        // The mock serves real PNG bytes so the loaders can decode them, and each open() returns a
        // new stream that starts at byte 0.
        byte[] png = context.getAssets().open("c_1/1.png").readAllBytes();
        // An array, because the anonymous class can capture only effectively final locals; its
        // single element counts the closes.
        int[] closed = {0};
        AssetManager assets = mock(AssetManager.class);
        when(assets.open(anyString())).thenAnswer(call -> new ByteArrayInputStream(png) {
            @Override
            public void close() {
                closed[0]++;
            }
        });
        // Wrapping the real context keeps its resources while sending asset reads to the mock.
        Context reader = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        Common.loadDrawableImageFromAsset(reader, "c_1/1.png");
        Common.loadDrawableImageFromAsset2(reader, "c_1/1.png");
        Common.loadBitmapImageFromAsset(reader, "c_1/1");
        // Three loaders and three closes: each must close the one stream it opens.
        assertEquals(3, closed[0]);
    }

    @Test
    public void loadersFallBackToTheLauncherBackground() {
        Bitmap fallback = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background);

        // A null path and a missing asset both give the launcher background, not null or an
        // exception.
        assertTrue(bitmapOf(Common.loadDrawableImageFromAsset(context, null)).sameAs(fallback));
        assertTrue(bitmapOf(Common.loadDrawableImageFromAsset(context, "c_1/none.png")).sameAs(fallback));
        assertTrue(bitmapOf(Common.loadDrawableImageFromAsset2(context, "c_1/none.png")).sameAs(fallback));
        assertTrue(Common.loadBitmapImageFromAsset(context, "c_1/none").sameAs(fallback));
        // An unknown drawable name gives 0 rather than a fallback id.
        assertEquals(0, Common.loadResourseImageFromDrawable(context, "no_such_drawable"));
    }
}
