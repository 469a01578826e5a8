// Stand-in for the AppLovin MAX SDK (MaxInterstitialAd): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxAdUnit<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, "interstitial");
    }
}
