// Stand-in for the Google Mobile Ads SDK (NativeAdView): the root view of a native ad layout, holding its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View starRatingView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }

    // Nothing sets a price, store or advertiser view (the layouts have none), so these stay null.
    public View getPriceView() {
        return null;
    }

    public View getStoreView() {
        return null;
    }

    public View getAdvertiserView() {
        return null;
    }

    /**
     * The real view counts an impression once the ad shows on screen, but this posts
     * onAdImpression at once for every non-null ad set, even when unattached or set again, and
     * never reports clicks.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        Log.d("AdMob", "show unit=" + nativeAd.getAdUnitId());
        AdListener listener = nativeAd.getAdListener();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdImpression();
            }
        });
    }
}
