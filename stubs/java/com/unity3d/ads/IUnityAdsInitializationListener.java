// Stand-in for the Unity Ads SDK (IUnityAdsInitializationListener): lets the library run under Robolectric; no real ads.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
