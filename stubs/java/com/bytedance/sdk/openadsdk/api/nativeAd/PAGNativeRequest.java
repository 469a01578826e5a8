// Stand-in for the Pangle SDK (PAGNativeRequest): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
