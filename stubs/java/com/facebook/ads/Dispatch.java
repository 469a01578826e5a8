// Stand-in for the Meta Audience Network SDK (shared helpers): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Dispatch {
    static final String TAG = "FAN";
    static final int NO_FILL = 1001;

    private Dispatch() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static AdError loadError(String placementId) {
        return new AdError(NO_FILL, "No fill for placement '" + placementId + "'");
    }
}
