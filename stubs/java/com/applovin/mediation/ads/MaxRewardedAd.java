// Stand-in for the AppLovin MAX SDK (MaxRewardedAd): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("AppLovin", "load rewarded unit=" + adUnitId);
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
        Log.d("AppLovin", "show rewarded unit=" + adUnitId);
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
                listener.onUserRewarded(ad, new MaxReward("Reward", 1));
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
