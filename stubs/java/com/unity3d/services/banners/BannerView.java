// Stand-in for the Unity Ads SDK (BannerView): lets the library run under Robolectric; no real ads.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final String placementId;
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = activity.getResources().getDisplayMetrics().density;
        int widthPx = Math.round(size.getWidth() * density);
        int heightPx = Math.round(size.getHeight() * density);
        setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
        setMinimumWidth(widthPx);
        setMinimumHeight(heightPx);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Only a blank placement id fails; onBannerClick and onBannerLeftApplication are never called
     * here.
     */
    public void load() {
        Log.d("UnityAds", "load banner placement=" + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("Blank placement id"));
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }
}
