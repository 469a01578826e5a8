// Stand-in for the AppLovin MAX SDK (load/show logic shared by the MAX ad classes): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

class MaxAdUnit<L extends MaxAdListener> {
    private final String adUnitId;
    private final String kind;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private L listener;
    private boolean loaded;

    MaxAdUnit(String adUnitId, String kind) {
        this.adUnitId = adUnitId;
        this.kind = kind;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("AppLovin", "load " + kind + " unit=" + adUnitId);
        final boolean blank = adUnitId == null || adUnitId.trim().isEmpty();
        handler.post(() -> {
            loaded = !blank;
            tell(l -> {
                if (blank) {
                    l.onAdLoadFailed(adUnitId, new MaxError(-1, "Invalid ad unit id"));
                } else {
                    l.onAdLoaded(new MaxAd(adUnitId));
                }
            });
        });
    }

    public void showAd() {
        // Nothing is shown: displayed and hidden are posted back to back, while the real ad stays
        // up until closed.
        Log.d("AppLovin", "show " + kind + " unit=" + adUnitId);
        final MaxAd ad = new MaxAd(adUnitId);
        if (!loaded) {
            post(l -> l.onAdDisplayFailed(ad, new MaxError(-23, "Ad not ready")));
            return;
        }
        loaded = false;
        post(l -> l.onAdDisplayed(ad));
        displayed(ad);
        post(l -> l.onAdHidden(ad));
    }

    /** Posts more callbacks between onAdDisplayed and onAdHidden. */
    void displayed(MaxAd ad) {
    }

    /** Posts a call to the listener set when it runs, if there is one then. */
    final void post(Consumer<L> call) {
        handler.post(() -> tell(call));
    }

    private void tell(Consumer<L> call) {
        if (listener != null) {
            call.accept(listener);
        }
    }
}
