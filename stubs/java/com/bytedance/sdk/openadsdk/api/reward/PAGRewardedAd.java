// Stand-in for the Pangle SDK (PAGRewardedAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PangleInternal;

/**
 * show displays nothing yet always grants a reward of 1, while the real SDK rewards only a user
 * who earns it.
 */
public class PAGRewardedAd {
    private final String placementId;
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        PangleInternal.load("load rewarded placement=" + placementId, placementId, listener,
                (code, msg) -> listener.onError(code, msg),
                () -> listener.onAdLoaded(new PAGRewardedAd(placementId)));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PangleInternal.show("show rewarded placement=" + placementId, () -> listener,
                PAGRewardedAdInteractionListener::onAdShowed,
                l -> l.onUserEarnedReward(new PAGRewardItem(1, "Reward")),
                PAGRewardedAdInteractionListener::onAdDismissed);
    }
}
