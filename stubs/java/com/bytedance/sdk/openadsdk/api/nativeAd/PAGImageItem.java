// Stand-in for the Pangle SDK (PAGImageItem): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Never created: the stand-in's PAGNativeAdData.getIcon() returns null. */
public class PAGImageItem {
    private PAGImageItem() {
    }

    public String getImageUrl() {
        return null;
    }
}
