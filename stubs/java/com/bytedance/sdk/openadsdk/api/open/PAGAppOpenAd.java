// Stand-in for the Pangle SDK (PAGAppOpenAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PangleInternal;

/**
 * Here the request timeout is only logged, not enforced as in the real SDK, and show displays
 * nothing.
 */
public class PAGAppOpenAd {
    private final String placementId;
    private PAGAppOpenAdInteractionListener listener;

    private PAGAppOpenAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        PangleInternal.load("load appOpen placement=" + placementId
                        + " timeout=" + (request != null ? request.getTimeout() : 0), placementId, listener,
                (code, msg) -> listener.onError(code, msg),
                () -> listener.onAdLoaded(new PAGAppOpenAd(placementId)));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PangleInternal.show("show appOpen placement=" + placementId, () -> listener,
                PAGAppOpenAdInteractionListener::onAdShowed, PAGAppOpenAdInteractionListener::onAdDismissed);
    }
}
