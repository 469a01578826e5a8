// Stand-in for the Pangle SDK (PAGSdk): lets the library run under Robolectric; no real ads.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PAGSdk {
    private static boolean initSuccess;
    private static Context appContext;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Log.d("Pangle", "init appId=" + config.appId + " debugLog=" + config.debugLog
                + " supportMultiProcess=" + config.supportMultiProcess);
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final boolean blank = config.appId == null || config.appId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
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

    public static Context getContext() {
        if (appContext != null) return appContext;
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
