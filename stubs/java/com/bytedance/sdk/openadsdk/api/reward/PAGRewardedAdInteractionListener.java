// Stand-in for the Pangle SDK (PAGRewardedAdInteractionListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int errorCode, String errorMsg);
}
