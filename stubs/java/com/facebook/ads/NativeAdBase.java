// Stand-in for the Meta Audience Network SDK (NativeAdBase): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public abstract class NativeAdBase implements Ad {
    final String placementId;
    volatile boolean loaded;
    NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        MediaCacheFlag flag = config == null ? null : config.mediaCacheFlag;
        Log.d(Dispatch.TAG, "load unit=" + placementId + " mediaCacheFlag=" + flag);
        loaded = false;
        listener = config == null ? null : config.listener;
        final NativeAdListener target = listener;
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

    public abstract void unregisterView();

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
