// Stand-in for the Meta Audience Network SDK (shared base of loadable ads): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.util.Log;
import java.util.function.Consumer;

abstract class BaseAd<L extends AdListener> implements Ad {
    final String placementId;
    volatile boolean loaded;
    L listener;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    void load(L target, String logExtra) {
        loaded = false;
        listener = target;
        Dispatch.load(this, placementId, logExtra, target, this);
    }

    void logShow() {
        Log.d(Dispatch.TAG, "show unit=" + placementId + " loaded=" + loaded);
    }

    /** Logs the show; if loaded, clears the flag and hands the listener (if any) to callbacks. */
    boolean show(Consumer<L> callbacks) {
        logShow();
        if (!loaded) {
            return false;
        }
        loaded = false;
        final L target = listener;
        if (target != null) {
            callbacks.accept(target);
        }
        return true;
    }
}
