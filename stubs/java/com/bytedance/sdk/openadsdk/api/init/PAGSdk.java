// Stand-in for the Pangle SDK (PAGSdk): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.util.Log;

/**
 * Init here succeeds for any non-blank app id and fails only on a blank one, while the real SDK
 * can also fail for other reasons.
 */
public class PAGSdk {
    private static boolean initSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Log.d("Pangle", "init appId=" + config.appId + " debugLog=" + config.debugLog
                + " supportMultiProcess=" + config.supportMultiProcess);
        PangleInternal.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final boolean blank = PangleInternal.isBlank(config.appId);
        PangleInternal.post(() -> {
            if (blank) {
                if (callback != null) callback.fail(4000, "app id is empty");
            } else {
                initSuccess = true;
                if (callback != null) callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
