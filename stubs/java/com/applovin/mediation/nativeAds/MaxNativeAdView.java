// Stand-in for the AppLovin MAX SDK (MaxNativeAdView): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    /**
     * Called only by this stub's render: fixed texts and a plain grey icon and media, where the
     * real view shows the ad's assets.
     */
    void fill(String title, String body, String advertiser, String callToAction) {
        setText(binder.titleTextViewId, title);
        setText(binder.bodyTextViewId, body);
        setText(binder.advertiserTextViewId, advertiser);
        setText(binder.callToActionButtonId, callToAction);
        View icon = find(binder.iconImageViewId);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        View media = find(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup) {
            media.setBackgroundColor(Color.LTGRAY);
        }
    }

    private void setText(int id, String text) {
        View view = find(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private View find(int id) {
        return id == 0 ? null : findViewById(id);
    }
}
