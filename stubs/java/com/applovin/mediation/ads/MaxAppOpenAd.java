// Stand-in for the AppLovin MAX SDK (MaxAppOpenAd): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean loaded;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("AppLovin", "load app open unit=" + adUnitId);
        final boolean blank = adUnitId == null || adUnitId.trim().isEmpty();
        handler.post(() -> {
            loaded = !blank;
            if (listener == null) {
                return;
            }
            if (blank) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "Invalid ad unit id"));
            } else {
                listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public void showAd() {
        Log.d("AppLovin", "show app open unit=" + adUnitId);
        final MaxAd ad = new MaxAd(adUnitId);
        if (!loaded) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new MaxError(-23, "Ad not ready"));
                }
            });
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
