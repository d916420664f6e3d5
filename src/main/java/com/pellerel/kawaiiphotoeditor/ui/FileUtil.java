/*
 * Writes one boolean into the default shared preferences; apply() updates the in-memory copy at
 * once and saves to disk in the background, so a read straight after already sees the new value.
 */
package com.pellerel.kawaiiphotoeditor.ui;

import android.content.Context;
import android.preference.PreferenceManager;

public class FileUtil {

    /**
     * Saves whether the sticker category at this position is unlocked, as the default preference
     * "position_N" that StickerSelectActivity reads.
     */
    public static void SaveAdsEtat(Context context, int position, boolean etat) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("position_" + position, etat).apply();
    }
}
