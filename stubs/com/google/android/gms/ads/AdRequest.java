// Stand-in for Google Mobile Ads, which can't be had here: an ad request, built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
