// Stand-in for the Pangle SDK (PAGInterstitialRequest): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
