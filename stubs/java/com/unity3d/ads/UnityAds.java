// Stand-in for the Unity Ads SDK (UnityAds): lets the library run under Robolectric; no real ads.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    static final String TAG = "UnityAds";
    private static boolean initialized;

    /**
     * Each enum has a single value here, while the real SDK's enums hold more, such as SKIPPED.
     */
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INVALID_ARGUMENT }

    public enum UnityAdsShowError { INVALID_ARGUMENT }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        Log.d(TAG, "initialize gameId=" + gameId + " testMode=" + testMode);
        post(() -> {
            if (isBlank(gameId)) {
                if (listener != null) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Blank game id");
                }
                return;
            }
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        Log.d(TAG, "load placement=" + placementId);
        post(() -> {
            if (listener == null) {
                return;
            }
            if (isBlank(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Blank placement id");
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        show(activity, placementId, new UnityAdsShowOptions(), listener);
    }

    /**
     * Activity and showOptions are ignored; a non-blank placement always yields start then
     * COMPLETED and never a click, and a null listener skips everything but the log.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
        Log.d(TAG, "show placement=" + placementId);
        if (listener == null) {
            return;
        }
        if (isBlank(placementId)) {
            post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT, "Blank placement id"));
            return;
        }
        post(() -> listener.onUnityAdsShowStart(placementId));
        post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
