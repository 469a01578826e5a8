// Stand-in for the Pangle SDK (PAGNativeAdData): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.api.init.PangleInternal;

public class PAGNativeAdData {
    private final String placementId;

    PAGNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Fixed text built from the placement id, not the served ad's title.
     */
    public String getTitle() {
        return "Headline " + placementId;
    }

    public String getDescription() {
        return "Body " + placementId;
    }

    /** The icon is a creative that the backend stand-in (stubs/backend) serves. */
    public PAGImageItem getIcon() {
        return new PAGImageItem("https://creative.adsdk.example/creative/house_inter.png");
    }

    public String getButtonText() {
        return "Install";
    }

    public View getAdLogoView() {
        ImageView logo = new ImageView(PangleInternal.getContext());
        logo.setBackgroundColor(Color.LTGRAY);
        return logo;
    }
}
