// Stand-in for the Meta Audience Network SDK (NativeAdBase): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

/**
 * Every asset getter returns fixed text built from the placement id and hasCallToAction is always
 * true, where the real SDK returns the served ad's assets, and the media cache flag is only
 * logged.
 */
public abstract class NativeAdBase extends BaseAd<NativeAdListener> {
    NativeAdBase(String placementId) {
        super(placementId);
    }

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        load(config == null ? null : config.listener,
                " mediaCacheFlag=" + (config == null ? null : config.mediaCacheFlag));
    }

    public String getAdvertiserName() {
        return "Advertiser " + placementId;
    }

    public String getAdBodyText() {
        return "Body " + placementId;
    }

    public String getAdSocialContext() {
        return "Social " + placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;
        final MediaCacheFlag mediaCacheFlag;

        NativeLoadAdConfig(NativeAdListener listener, MediaCacheFlag mediaCacheFlag) {
            this.listener = listener;
            this.mediaCacheFlag = mediaCacheFlag;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;
        private MediaCacheFlag mediaCacheFlag = MediaCacheFlag.NONE;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            this.mediaCacheFlag = mediaCacheFlag;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener, mediaCacheFlag);
        }
    }
}
