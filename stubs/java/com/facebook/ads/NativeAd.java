// Stand-in for the Meta Audience Network SDK (NativeAd): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * No media is rendered here and, if loaded, an impression is posted at once, where the real SDK
 * waits until the ad is seen.
 */
public class NativeAd extends NativeAdBase {
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickViews) {
        logShow();
        unregisterView();
        final NativeAdListener target = listener;
        if (clickViews != null) {
            for (View clickView : clickViews) {
                if (clickView != null) {
                    clickView.setOnClickListener(v -> {
                        if (target != null) {
                            Dispatch.post(() -> target.onAdClicked(this));
                        }
                    });
                    clickableViews.add(clickView);
                }
            }
        }
        if (loaded && target != null) {
            Dispatch.post(() -> target.onLoggingImpression(this));
        }
    }

    public void unregisterView() {
        for (View clickView : clickableViews) {
            clickView.setOnClickListener(null);
        }
        clickableViews.clear();
    }
}
