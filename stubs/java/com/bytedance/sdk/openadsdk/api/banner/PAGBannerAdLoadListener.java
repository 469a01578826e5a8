// Stand-in for the Pangle SDK (PAGBannerAdLoadListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGBannerAd ad);
}
