// Stand-in for the Pangle SDK (PAGNativeAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.init.PangleInternal;

import java.util.List;

/**
 * registerViewForInteraction here ignores every view and only posts onAdShowed, while the real SDK
 * also reports clicks on the click views.
 */
public class PAGNativeAd {
    private final String placementId;
    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(String placementId) {
        this.placementId = placementId;
        this.nativeAdData = new PAGNativeAdData(placementId);
    }

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        PangleInternal.load("load native placement=" + placementId, placementId, listener,
                (code, msg) -> listener.onError(code, msg),
                () -> listener.onAdLoaded(new PAGNativeAd(placementId)));
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View dislikeView, PAGNativeAdInteractionListener listener) {
        PangleInternal.show("show native placement=" + placementId, () -> listener,
                PAGNativeAdInteractionListener::onAdShowed);
    }
}
