// Stand-in for the Google Mobile Ads SDK (no real counterpart): the load, main-thread post and full-screen show logic its ad classes share; no real ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;
import java.util.function.Function;

/** Base of InterstitialAd, AppOpenAd and RewardedAd; its static helpers also serve AdView, AdLoader and MobileAds. */
public abstract class StandInAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Logs the load, then on the main looper hands a blank unit id's error to onBlank, or runs onLoaded. */
    static void startLoad(String adUnitId, AdRequest adRequest, String logSuffix, Consumer<LoadAdError> onBlank, Runnable onLoaded) {
        Log.d("AdMob", "load unit=" + adUnitId + (adRequest == null ? "" : adRequest.describeExtras()) + logSuffix);
        // Only a blank unit id fails here; any other id loads with no network request.
        boolean blank = adUnitId == null || adUnitId.trim().isEmpty();
        post(() -> {
            if (blank) {
                onBlank.accept(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Blank ad unit id"));
            } else {
                onLoaded.run();
            }
        });
    }

    /** The full-screen ads' load: the callback (if any) gets the error or a new ad made by create. */
    protected static <A> void load(String adUnitId, AdRequest adRequest, AdLoadCallback<A> callback, Function<String, A> create) {
        AdLoadCallback<A> target = callback != null ? callback : new AdLoadCallback<A>() {};
        startLoad(adUnitId, adRequest, "", target::onAdFailedToLoad, () -> target.onAdLoaded(create.apply(adUnitId)));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Posts showed, then reward (if not null), then dismissed; a second show posts only a failed-to-show. */
    protected void showAd(Runnable reward) {
        Log.d("AdMob", "show unit=" + adUnitId);
        FullScreenContentCallback callback = fullScreenContentCallback != null
                ? fullScreenContentCallback : new FullScreenContentCallback() {};
        if (shown) {
            post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown")));
            return;
        }
        shown = true;
        post(callback::onAdShowedFullScreenContent);
        if (reward != null) {
            post(reward);
        }
        // Dismissal is posted at once, with no user action, unlike a real full-screen ad.
        post(callback::onAdDismissedFullScreenContent);
    }
}
