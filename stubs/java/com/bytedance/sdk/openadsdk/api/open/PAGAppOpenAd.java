// Stand-in for the Pangle SDK (PAGAppOpenAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PAGAppOpenAd {
    private final String placementId;
    private PAGAppOpenAdInteractionListener listener;

    private PAGAppOpenAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        Log.d("Pangle", "load appOpen placement=" + placementId
                + " timeout=" + (request != null ? request.getTimeout() : 0));
        final boolean blank = placementId == null || placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (blank) {
                listener.onError(40000, "placement id is empty");
            } else {
                listener.onAdLoaded(new PAGAppOpenAd(placementId));
            }
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.d("Pangle", "show appOpen placement=" + placementId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAdShowed();
        });
        handler.post(() -> {
            if (listener != null) listener.onAdDismissed();
        });
    }
}
