// Stand-in for the Pangle SDK (PAGRewardedAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PAGRewardedAd {
    private final String placementId;
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        Log.d("Pangle", "load rewarded placement=" + placementId);
        final boolean blank = placementId == null || placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (blank) {
                listener.onError(40000, "placement id is empty");
            } else {
                listener.onAdLoaded(new PAGRewardedAd(placementId));
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.d("Pangle", "show rewarded placement=" + placementId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAdShowed();
        });
        handler.post(() -> {
            if (listener != null) listener.onUserEarnedReward(new PAGRewardItem(1, "Reward"));
        });
        handler.post(() -> {
            if (listener != null) listener.onAdDismissed();
        });
    }
}
