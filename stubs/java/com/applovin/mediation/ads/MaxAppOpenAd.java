// Stand-in for the AppLovin MAX SDK (MaxAppOpenAd): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends MaxAdUnit<MaxAdListener> {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, "app open");
    }
}
