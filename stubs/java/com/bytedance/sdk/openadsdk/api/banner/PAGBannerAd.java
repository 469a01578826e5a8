// Stand-in for the Pangle SDK (PAGBannerAd): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PangleInternal;

public class PAGBannerAd {
    private final PAGBannerSize size;
    private View bannerView;

    private PAGBannerAd(PAGBannerSize size) {
        this.size = size;
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGBannerSize size = request != null && request.getAdSize() != null
                ? request.getAdSize() : PAGBannerSize.BANNER_W_320_H_50;
        PangleInternal.load("load banner placement=" + placementId + " size=" + size.getWidth() + "x" + size.getHeight(),
                placementId, listener, (code, msg) -> listener.onError(code, msg),
                () -> listener.onAdLoaded(new PAGBannerAd(size)));
    }

    public View getBannerView() {
        if (bannerView == null) {
            // A grey view that draws "Ad", sized from the banner size in dp, where the real SDK
            // returns a view that shows the loaded creative.
            bannerView = new BannerView(PangleInternal.getContext(), size);
        }
        return bannerView;
    }

    private static class BannerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int widthPx;
        private final int heightPx;

        BannerView(Context context, PAGBannerSize size) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            widthPx = Math.round(size.getWidth() * density);
            heightPx = Math.round(size.getHeight() * density);
            setBackgroundColor(Color.LTGRAY);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(resolveSize(widthPx, widthMeasureSpec), resolveSize(heightPx, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawText("Ad", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
