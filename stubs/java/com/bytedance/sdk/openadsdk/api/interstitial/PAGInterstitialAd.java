// Stand-in for the Pangle SDK (PAGInterstitialAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PAGInterstitialAd {
    private final String placementId;
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        Log.d("Pangle", "load interstitial placement=" + placementId);
        final boolean blank = placementId == null || placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (blank) {
                listener.onError(40000, "placement id is empty");
            } else {
                listener.onAdLoaded(new PAGInterstitialAd(placementId));
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.d("Pangle", "show interstitial placement=" + placementId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAdShowed();
        });
        handler.post(() -> {
            if (listener != null) listener.onAdDismissed();
        });
    }
}
