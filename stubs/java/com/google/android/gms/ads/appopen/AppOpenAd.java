// Stand-in for the Google Mobile Ads SDK (AppOpenAd): loads and "shows" a placeholder app-open ad; no real ads.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class AppOpenAd extends StandInAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback callback) {
        load(adUnitId, adRequest, callback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is displayed.
        showAd(null);
    }
}
