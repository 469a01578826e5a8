// Stand-in for the Meta Audience Network SDK (RewardedVideoAd): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;

/**
 * show plays no video and, if loaded, posts impression, completed and closed, so the reward always
 * completes, while the real SDK needs the video watched.
 */
public class RewardedVideoAd extends BaseAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config == null ? null : config.listener, "");
    }

    public boolean show() {
        return show(target -> Dispatch.post(
                () -> target.onLoggingImpression(this),
                target::onRewardedVideoCompleted,
                target::onRewardedVideoClosed));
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
