// Stand-in for the Pangle SDK (PAGNativeAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PAGNativeAd {
    private final String placementId;
    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(String placementId) {
        this.placementId = placementId;
        this.nativeAdData = new PAGNativeAdData(placementId);
    }

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        Log.d("Pangle", "load native placement=" + placementId);
        final boolean blank = placementId == null || placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (blank) {
                listener.onError(40000, "placement id is empty");
            } else {
                listener.onAdLoaded(new PAGNativeAd(placementId));
            }
        });
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View dislikeView, PAGNativeAdInteractionListener listener) {
        Log.d("Pangle", "show native placement=" + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdShowed();
        });
    }
}
