// Stand-in for the Pangle SDK (PAGInterstitialAdInteractionListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
