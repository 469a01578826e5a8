// Stand-in for the Unity Ads SDK (UnityAdsShowOptions): lets the library run under Robolectric; no real ads.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
