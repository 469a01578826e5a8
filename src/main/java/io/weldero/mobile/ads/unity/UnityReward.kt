/*
 * Loads and shows a Unity rewarded ad through the static UnityAds calls. loadAndShow reuses an ad
 * that is ready or requests a load for any context, then shows it or reports this instance to the
 * cache listener. show needs the ad to be allowed, ready and given an Activity. During display,
 * adShowed is true from start to completion; isLoaded is cleared when display starts or fails, and
 * timeShowAd is stamped when it completes. After completion, a further load can start from the
 * same activity.
 */
package io.weldero.mobile.ads.unity

import android.app.Activity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseReward
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class UnityReward(id: String, timeDelay: Long) : BaseReward(id, timeDelay) {

    override fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener
        // Any failed condition, including a context that is not an Activity, gives SHOW_ERROR
        // without calling UnityAds.
        if (isAllowShow() && isReady() && activity is Activity) {
            val listener = object : IUnityAdsShowListener {
                override fun onUnityAdsShowFailure(
                    placementId: String?,
                    error: UnityAds.UnityAdsShowError?,
                    message: String?
                ) {
                    adShowedListener?.onError(ErrorCode.SHOW_ERROR)
                    cacheListener?.onCacheChange(null)
                    // isLoaded is cleared so that the next loadAndShow requests a fresh ad.
                    isLoaded = false
                }

                override fun onUnityAdsShowStart(placementId: String?) {
                    // adShowed stays true from the start of display until onUnityAdsShowComplete
                    // resets it.
                    adShowed = true
                    adShowedListener?.onAdShowed()
                    cacheListener?.onCacheChange(null)
                    // isLoaded is cleared as soon as display starts, so a second show cannot reuse
                    // the same ad.
                    isLoaded = false
                }

                override fun onUnityAdsShowClick(placementId: String?) {

                }

                override fun onUnityAdsShowComplete(
                    placementId: String?,
                    state: UnityAds.UnityAdsShowCompletionState?
                ) {
                    // timeShowAd records when display finished, and onAdHide is called with null.
                    timeShowAd = System.currentTimeMillis()
                    adShowed = false
                    adShowedListener?.onAdHide(null)
                    if (request.isAllowLoadNext) {
                        // The follow-up load uses a new request made only from the activity,
                        // without this request's listeners.
                        load(AdRequest(AdRequest.Builder(activity)))
                    }
                }
            }
            UnityAds.show(activity, id, UnityAdsShowOptions(), listener)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val adLoaderListener = request.adLoaderListener
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else {
                cacheListener?.onCacheChange(this)
                adLoaderListener?.onLoaded()
            }
            return
        }

        // Unlike the interstitial, loading here does not check for an Activity.
        UnityAds.load(
            if (LogUtils.isDebug) "Rewarded_Android" else id,
            object : IUnityAdsLoadListener {
                override fun onUnityAdsAdLoaded(placementId: String?) {
                    // isLoaded is set before show is called, so show's isReady check passes when
                    // the ad is shown at once.
                    loadTime = System.currentTimeMillis()
                    isLoaded = true
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@UnityReward)
                        adLoaderListener?.onLoaded()
                    }
                }

                override fun onUnityAdsFailedToLoad(
                    placementId: String?,
                    error: UnityAds.UnityAdsLoadError?,
                    message: String?
                ) {
                    isLoaded = false
                    cacheListener?.onCacheChange(null)
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                }

            })
    }
}
