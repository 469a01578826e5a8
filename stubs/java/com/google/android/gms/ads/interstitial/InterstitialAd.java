// Stand-in for the Google Mobile Ads SDK (InterstitialAd): loads and "shows" a placeholder interstitial; no real ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class InterstitialAd extends StandInAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        load(adUnitId, adRequest, callback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is displayed.
        showAd(null);
    }
}
