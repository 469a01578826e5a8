/*
 * Loads and shows a Unity interstitial through the static UnityAds load and show calls, using the
 * placement id. loadAndShow reuses an ad that is ready; otherwise it clears isLoaded and requests
 * a load. On success, the load callback either shows the ad at once or hands this instance to the
 * cache listener. show needs isAllowShow and an Activity, and clears the cache when display starts
 * or fails. When display completes it can start the next load, using a new request built from the
 * same activity.
 */
package io.weldero.mobile.ads.unity

import android.app.Activity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class UnityInterstitial(id: String, timeDelay: Long) : BaseInterstitialAd(id, timeDelay) {

    override fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener
        // Only isAllowShow is checked before showing; a context that is not an Activity is
        // rejected below.
        if (!isAllowShow()) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        if (activity is Activity) {
            val listener = object : IUnityAdsShowListener {
                override fun onUnityAdsShowFailure(
                    placementId: String,
                    error: UnityAds.UnityAdsShowError,
                    message: String
                ) {
                    // A failed show removes this instance from the cache, so it is not offered
                    // again.
                    cacheListener?.onCacheChange(null)
                    adShowedListener?.onError(ErrorCode.SHOW_ERROR)
                }

                // The cache is cleared as soon as display starts, because this ad cannot be shown
                // twice.
                override fun onUnityAdsShowStart(placementId: String) {
                    adShowedListener?.onAdShowed()
                    cacheListener?.onCacheChange(null)
                }

                override fun onUnityAdsShowClick(placementId: String) {

                }

                override fun onUnityAdsShowComplete(
                    placementId: String,
                    state: UnityAds.UnityAdsShowCompletionState
                ) {
                    // The next load uses a request built only from the activity, so the listeners
                    // of the current request are not passed to it.
                    if (request.isAllowLoadNext) {
                        load(AdRequest(AdRequest.Builder(activity)))
                    }
                }
            }
            UnityAds.show(activity, id, listener)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun isReady(): Boolean {
        // Ready needs both the base class's check and a finished load.
        return super.isReady() && isLoaded
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val activity = request.context
        val adLoaderListener = request.adLoaderListener
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else {
                adLoaderListener?.onLoaded()
            }
            return
        }
        if (activity is Activity) {
            // isLoaded is cleared before the asynchronous load, so isReady stays false until
            // onUnityAdsAdLoaded runs.
            isLoaded = false
            UnityAds.load(
                if (LogUtils.isDebug) "Interstitial_Android" else id,
                object : IUnityAdsLoadListener {
                    override fun onUnityAdsAdLoaded(placementId: String) {
                        // loadTime records when the load finished; onLoaded fires before show when
                        // the ad is to be shown at once.
                        isLoaded = true
                        loadTime = System.currentTimeMillis()
                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            show(request)
                        } else {
                            cacheListener?.onCacheChange(this@UnityInterstitial)
                            adLoaderListener?.onLoaded()
                        }
                    }

                    override fun onUnityAdsFailedToLoad(
                        placementId: String,
                        error: UnityAds.UnityAdsLoadError,
                        message: String
                    ) {
                        // A failed load clears the cache, and the caller gets LOADED_ERROR.
                        isLoaded = false
                        cacheListener?.onCacheChange(null)
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    }

                }
            )
        } else {
            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
        }
    }
}
