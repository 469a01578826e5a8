// Stand-in for the Pangle SDK (PAGAppOpenAdInteractionListener): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
