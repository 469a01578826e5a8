// Stand-in for the Meta Audience Network SDK (InterstitialAd): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;

/**
 * show displays nothing and, if loaded, posts displayed, impression and dismissed, where the real
 * SDK opens a full-screen ad, and the context is ignored.
 */
public class InterstitialAd extends BaseAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config == null ? null : config.listener, "");
    }

    public boolean show() {
        return show(target -> Dispatch.post(
                () -> target.onInterstitialDisplayed(this),
                () -> target.onLoggingImpression(this),
                () -> target.onInterstitialDismissed(this)));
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
