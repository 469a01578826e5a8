// Stand-in for the Google Mobile Ads SDK (NativeAd): a native ad whose texts are made from its unit id; no real ads.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String adUnitId;
    private final AdListener adListener;
    private final Image icon = new Image(new ColorDrawable(Color.GRAY));

    /**
     * The real NativeAd is abstract and only the SDK creates it; here the assets are fixed text
     * built from the unit id, so unit u gives headline "Headline u".
     */
    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    AdListener getAdListener() {
        return adListener;
    }

    public String getHeadline() {
        return "Headline " + adUnitId;
    }

    public String getBody() {
        return "Body " + adUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getAdvertiser() {
        return "Advertiser " + adUnitId;
    }
}
