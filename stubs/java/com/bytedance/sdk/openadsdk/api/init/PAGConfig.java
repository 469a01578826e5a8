// Stand-in for the Pangle SDK (PAGConfig): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.init;

/**
 * The debugLog and supportMultiProcess settings are only logged in this stub, while the real SDK
 * acts on them.
 */
public class PAGConfig {
    final String appId;
    final boolean debugLog;
    final boolean supportMultiProcess;

    private PAGConfig(Builder builder) {
        appId = builder.appId;
        debugLog = builder.debugLog;
        supportMultiProcess = builder.supportMultiProcess;
    }

    public static class Builder {
        private String appId;
        private boolean debugLog;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
