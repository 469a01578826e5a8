// Stand-in for the Meta Audience Network SDK (AudienceNetworkAds): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * initialize always reports success on the main looper, where the real SDK can report failure, and
 * the contexts passed in are ignored.
 */
public class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;

        InitResult(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            Log.d(Dispatch.TAG, "initialize sdkDebugger=" + AdSettings.sdkDebugger);
            final InitListener target = listener;
            Dispatch.post(() -> {
                initialized = true;
                if (target != null) {
                    target.onInitialized(new InitResult(true));
                }
            });
        }
    }
}
