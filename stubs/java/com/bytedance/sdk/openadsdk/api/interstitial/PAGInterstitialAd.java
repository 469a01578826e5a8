// Stand-in for the Pangle SDK (PAGInterstitialAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PangleInternal;

/**
 * show ignores the activity and displays nothing, just posting onAdShowed then onAdDismissed,
 * unlike the real full-screen ad.
 */
public class PAGInterstitialAd {
    private final String placementId;
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        PangleInternal.load("load interstitial placement=" + placementId, placementId, listener,
                (code, msg) -> listener.onError(code, msg),
                () -> listener.onAdLoaded(new PAGInterstitialAd(placementId)));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PangleInternal.show("show interstitial placement=" + placementId, () -> listener,
                PAGInterstitialAdInteractionListener::onAdShowed, PAGInterstitialAdInteractionListener::onAdDismissed);
    }
}
