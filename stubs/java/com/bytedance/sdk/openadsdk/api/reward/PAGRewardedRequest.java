// Stand-in for the Pangle SDK (PAGRewardedRequest): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
