// Stand-in for the Meta Audience Network SDK (RewardedVideoAd): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private volatile boolean loaded;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        Log.d(Dispatch.TAG, "load unit=" + placementId);
        loaded = false;
        listener = config == null ? null : config.listener;
        final RewardedVideoAdListener target = listener;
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
        final RewardedVideoAdListener target = listener;
        if (target != null) {
            Dispatch.post(() -> target.onLoggingImpression(this));
            Dispatch.post(target::onRewardedVideoCompleted);
            Dispatch.post(target::onRewardedVideoClosed);
        }
        return true;
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }
}
