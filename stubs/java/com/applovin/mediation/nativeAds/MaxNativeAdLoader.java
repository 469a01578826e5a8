// Stand-in for the AppLovin MAX SDK (MaxNativeAdLoader): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("AppLovin", "load native unit=" + adUnitId);
        final boolean blank = adUnitId == null || adUnitId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (blank) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "Invalid ad unit id"));
            } else {
                listener.onNativeAdLoaded(null, new MaxAd(adUnitId));
            }
        });
    }

    public boolean render(MaxNativeAdView nativeAdView, MaxAd ad) {
        String unitId = ad.getAdUnitId();
        Log.d("AppLovin", "render native unit=" + unitId);
        // Fixed placeholder text built from the unit id, where the real loader fills in the loaded
        // ad's assets.
        nativeAdView.fill("Headline " + unitId, "Body " + unitId, "Advertiser " + unitId, "Install");
        return true;
    }

    public void destroy(MaxAd ad) {
        // Only logs; nothing is released.
        Log.d("AppLovin", "destroy native unit=" + (ad == null ? null : ad.getAdUnitId()));
    }
}
