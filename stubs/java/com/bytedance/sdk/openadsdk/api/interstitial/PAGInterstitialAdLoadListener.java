// Stand-in for the Pangle SDK (PAGInterstitialAdLoadListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGInterstitialAd ad);
}
