// Stand-in for Google Mobile Ads, which can't be had here: the banner's area. It takes the request
// and fetches nothing, so the banner stays a plain area.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
