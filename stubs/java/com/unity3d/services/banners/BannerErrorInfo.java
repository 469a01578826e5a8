// Stand-in for the Unity Ads SDK (BannerErrorInfo): lets the library run under Robolectric; no real ads.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
