// Stand-in for the Pangle SDK (PAGRewardedAdLoadListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGRewardedAd ad);
}
