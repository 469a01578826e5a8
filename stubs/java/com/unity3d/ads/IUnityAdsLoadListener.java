// Stand-in for the Unity Ads SDK (IUnityAdsLoadListener): lets the library run under Robolectric; no real ads.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
