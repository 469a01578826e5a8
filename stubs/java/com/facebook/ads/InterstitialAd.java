// Stand-in for the Meta Audience Network SDK (InterstitialAd): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private volatile boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        Log.d(Dispatch.TAG, "load unit=" + placementId);
        loaded = false;
        listener = config == null ? null : config.listener;
        final InterstitialAdListener target = listener;
        final boolean ok = !Dispatch.isBlank(placementId);
        Dispatch.post(() -> {
            loaded = ok;
            if (target == null) {
                return;
            }
            if (ok) {
                target.onAdLoaded(this);
            } else {
                target.onError(this, Dispatch.loadError(placementId));
            }
        });
    }

    public boolean show() {
        Log.d(Dispatch.TAG, "show unit=" + placementId + " loaded=" + loaded);
        if (!loaded) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener target = listener;
        if (target != null) {
            Dispatch.post(() -> target.onInterstitialDisplayed(this));
            Dispatch.post(() -> target.onLoggingImpression(this));
            Dispatch.post(() -> target.onInterstitialDismissed(this));
        }
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
