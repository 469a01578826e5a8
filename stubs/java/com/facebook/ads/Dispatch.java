// Stand-in for the Meta Audience Network SDK (shared helpers): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class Dispatch {
    static final String TAG = "FAN";
    static final int NO_FILL = 1001;

    private Dispatch() {
    }

    /** Posts each runnable separately, in order, to the main looper. */
    static void post(Runnable... runnables) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable runnable : runnables) {
            handler.post(runnable);
        }
    }

    /**
     * Logs the load, then on the main looper sets state's loaded flag (if state is given) and
     * reports onAdLoaded, or onError (no fill) for a blank placement id.
     */
    static void load(Ad ad, String placementId, String logExtra, AdListener target, BaseAd<?> state) {
        Log.d(TAG, "load unit=" + placementId + logExtra);
        final boolean ok = placementId != null && !placementId.trim().isEmpty();
        post(() -> {
            if (state != null) {
                state.loaded = ok;
            }
            if (target == null) {
                return;
            }
            if (ok) {
                target.onAdLoaded(ad);
            } else {
                target.onError(ad, new AdError(NO_FILL, "No fill for placement '" + placementId + "'"));
            }
        });
    }
}
