/*
 * Robolectric tests drive the sticker picker as a user would: launch it, tap category tiles and
 * stickers, answer the rewarded-ad dialog, and check the grid, the lock badges, the result intent
 * and the saved unlock flags. Grid contents are compared with the bitmaps in the asset folders
 * c_1, c_2 and so on, so changing those assets changes what the tests expect. Unlock flags live in
 * the default shared preferences, which Robolectric resets between tests, so every test starts
 * with categories 6 to 11 locked.
 */
package com.pellerel.kawaiiphotoeditor.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellerel.kawaiiphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StickerSelectActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the screen the way the launcher does. */
    private StickerSelectActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // views are laid out before the test reads them.
        return Robolectric.buildActivity(StickerSelectActivity.class, launch).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A click may post work to the main looper; idling runs that work so the test sees the
        // finished state.
        shadowOf(getMainLooper()).idle();
    }

    /** Checks that the grid shows the stickers of the asset folder, in its order. */
    private static void assertGridShows(Activity activity, String category) throws IOException {
        RecyclerView grid = activity.findViewById(R.id.stickers_recycler_view);
        String[] files = activity.getAssets().list(category);
        // Counts attached children, so every sticker in the folder must be laid out on screen; a
        // folder too long to fit would fail here even if the adapter were right.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView sticker = (ImageView) grid.getChildAt(i);
            // sameAs compares size, config and pixels, so the view must hold a bitmap decoded from
            // exactly this file; the message names the file that differs.
            assertTrue(category + "/" + files[i], ((BitmapDrawable) sticker.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeStream(activity.getAssets().open(category + "/" + files[i]))));
        }
    }

    private boolean unlocked(int category) {
        // A missing key reads as false, so a category that was never written counts as locked.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("position_" + category, false);
    }

    @Test
    public void startsOnCategoryOneWithSixToElevenLocked() throws IOException {
        StickerSelectActivity activity = start();

        assertGridShows(activity, "c_1");
        RecyclerView grid = activity.findViewById(R.id.stickers_recycler_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Only these six badges are checked; c_2 and c_3 are tapped in later tests and switch the
        // grid without any dialog.
        int[] locks = {R.id.lockb_6, R.id.lockb_7, R.id.lockb_8, R.id.lockb_9, R.id.lockb_10, R.id.lockb_11};
        for (int lock : locks) {
            assertEquals(View.VISIBLE, activity.findViewById(lock).getVisibility());
        }
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void tappingAFreeCategoryShowsItsStickers() throws IOException {
        StickerSelectActivity activity = start();

        tap(activity, R.id.c_3);

        assertGridShows(activity, "c_3");
    }

    @Test
    public void tappingAStickerReturnsItsAssetPath() {
        StickerSelectActivity activity = start();
        tap(activity, R.id.c_2);

        ((RecyclerView) activity.findViewById(R.id.stickers_recycler_view)).getChildAt(1).performClick();

        // The second child is c_2/2.png, so the returned id is the asset path relative to the
        // assets root, sent with RESULT_OK before the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c_2/2.png", shadowOf(activity).getResultIntent()
                .getStringExtra(StickerSelectActivity.EXTRA_STICKER_ID));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheAdKeepsTheCategoryLocked() throws IOException {
        StickerSelectActivity activity = start();

        // A locked category opens the rewarded-ad dialog and leaves the grid as it was.
        tap(activity, R.id.c_7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.rewarded_dialog_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(context.getString(R.string.rewarded_dialog_yes),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Refusing must close the dialog and leave the flag, the badge and the grid unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(unlocked(7));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lockb_7).getVisibility());
        assertGridShows(activity, "c_1");
    }

    @Test
    public void watchingTheAdUnlocksTheCategoryForGood() throws IOException {
        StickerSelectActivity activity = start();

        tap(activity, R.id.c_8);
        assertGridShows(activity, "c_1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unlock is expected right after the click and one looper idle, which the stub
        // rewarded video allows because its show() reaches onRewarded synchronously.
        shadowOf(getMainLooper()).idle();

        assertTrue(unlocked(8));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lockb_8).getVisibility());
        tap(activity, R.id.c_8);
        assertGridShows(activity, "c_8");

        // A second activity in the same test reads the saved flag: 8 stays unlocked, while 9,
        // never unlocked, keeps its badge.
        StickerSelectActivity restarted = start();
        assertEquals(View.INVISIBLE, restarted.findViewById(R.id.lockb_8).getVisibility());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.lockb_9).getVisibility());
    }

    @Test
    public void theHomeItemEndsTheScreen() {
        StickerSelectActivity activity = start();
        // The up arrow must be on, since it is what sends android.R.id.home to the menu handler.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
