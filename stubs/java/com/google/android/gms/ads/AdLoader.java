// Stand-in for the Google Mobile Ads SDK (AdLoader): delivers placeholder native ads made from the unit id; no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private final NativeAdOptions nativeAdOptions;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener;
        nativeAdOptions = builder.nativeAdOptions;
    }

    /**
     * Each load delivers exactly maxNumberOfAds placeholder ads and then one onAdLoaded, whereas
     * the real SDK caps the count at five and may deliver fewer; a blank unit id instead fails
     * once with ERROR_CODE_INVALID_REQUEST.
     */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        VideoOptions videoOptions = nativeAdOptions == null ? null : nativeAdOptions.getVideoOptions();
        StandInAd.startLoad(adUnitId, adRequest, " count=" + maxNumberOfAds
                + (videoOptions == null ? "" : " startMuted=" + videoOptions.getStartMuted()), error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        }, () -> {
            for (int i = 0; i < maxNumberOfAds; i++) {
                if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(adUnitId, adListener));
                }
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        /**
         * The context is ignored here.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
