// Stand-in for the Pangle SDK (PAGAppOpenRequest): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    int getTimeout() {
        return timeout;
    }
}
