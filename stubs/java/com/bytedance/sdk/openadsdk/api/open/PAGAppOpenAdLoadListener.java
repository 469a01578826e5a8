// Stand-in for the Pangle SDK (PAGAppOpenAdLoadListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGAppOpenAd ad);
}
