// Stand-in for Google Mobile Ads, which can't be had here: only declared by the sticker screen.
package com.google.android.gms.ads;

public class InterstitialAd {
}
