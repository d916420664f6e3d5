/*
 * Builds a new, empty ad request on each call; nothing is cached, so every caller gets its own
 * object.
 */
package com.pellerel.kawaiiphotoeditor.utils;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;

/**
 * The app's Application class. Screens get their ad requests from here.
 */
public class MyApplication extends Application {

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
