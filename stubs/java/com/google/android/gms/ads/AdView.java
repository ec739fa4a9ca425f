/*
 * Stand-in for the AdMob SDK's AdView (the SDK is not served here): an empty view that never gets
 * an ad, as when every request answers "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
