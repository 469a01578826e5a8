// Stand-in for the AppLovin MAX SDK (MaxNativeAdViewBinder): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    int layoutResourceId;
    int titleTextViewId;
    int bodyTextViewId;
    int advertiserTextViewId;
    int iconImageViewId;
    int mediaContentViewGroupId;
    int callToActionButtonId;

    private MaxNativeAdViewBinder() {
    }

    /**
     * The real builder also has other setters, such as one for the options view; only these six
     * exist here.
     */
    public static class Builder {
        private final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder();

        public Builder(int layoutResourceId) {
            binder.layoutResourceId = layoutResourceId;
        }

        public Builder setTitleTextViewId(int id) {
            binder.titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            binder.bodyTextViewId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            binder.advertiserTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            binder.iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            binder.mediaContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            binder.callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return binder;
        }
    }
}
