// Stand-in for the Pangle SDK (PAGBannerRequest): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    private final PAGBannerSize adSize;

    public PAGBannerRequest(PAGBannerSize adSize) {
        this.adSize = adSize;
    }

    PAGBannerSize getAdSize() {
        return adSize;
    }
}
