/*
 * Adapts an SDK app-open ad to the BaseOpenAd contract. loadAndShow requests an ad and stores it
 * in pagAppOpenAd, then either shows it at once or hands this instance to cacheListener. show
 * attaches an interaction listener and then displays the ad. Once the ad appears, the cache entry
 * is cleared and, if the request allows, the next ad is loaded.
 */
package io.weldero.mobile.ads.pangle

import android.app.Activity

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseOpenAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class PangleOpen(id: String, timeDelay: Long) : BaseOpenAd(id, timeDelay) {

    /**
     * Set only by a successful load. Cleared on a load error or on dismissal; null means there is
     * nothing to display.
     */
    private var pagAppOpenAd: PAGAppOpenAd? = null
    override fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener
        // All three checks must pass: the base-class readiness and pacing checks, and an Activity
        // context for the SDK show call. If any fails, the caller gets SHOW_ERROR.
        if (isReady() && isAllowShow() && activity is Activity) {
            pagAppOpenAd?.let {
                it.setAdInteractionListener(
                    object : PAGAppOpenAdInteractionListener {
                        override fun onAdShowed() {
                            adShowedListener?.onAdShowed()
                            if (request.isAllowLoadNext) {
                                // Preloads the next ad with a new request built from the same
                                // activity, so the original request's listeners are not carried
                                // over.
                                load(AdRequest(AdRequest.Builder(activity)))
                            }
                            // Passing null tells the cache holder that this ad has been used.
                            cacheListener?.onCacheChange(null)
                        }

                        override fun onAdClicked() {}

                        override fun onAdDismissed() {
                            pagAppOpenAd = null
                        }
                    })
            } ?: run {
                adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            }
            // Called after the listener is attached, so the showed callback is in place before
            // display. If the ad is null, the safe call does nothing.
            pagAppOpenAd?.show(activity)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val adLoaderListener = request.adLoaderListener
        // Loads only when no ready ad is held. Otherwise it reports LOADED_ERROR and leaves the
        // current ad untouched.
        if (!isReady()) {
            pagAppOpenAd = null
            val adRequest = PAGAppOpenRequest()
            adRequest.setTimeout(3000)
            // Debug builds load a fixed test placement instead of the configured id
            PAGAppOpenAd.loadAd(if (LogUtils.isDebug) "890000078" else id,
                adRequest,
                object : PAGAppOpenAdLoadListener {
                    override fun onError(code: Int, message: String) {
                        pagAppOpenAd = null
                        isLoaded = false
                        cacheListener?.onCacheChange(null)
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    }

                    override fun onAdLoaded(appOpenAd: PAGAppOpenAd) {
                        pagAppOpenAd = appOpenAd
                        isLoaded = true
                        loadTime = System.currentTimeMillis()
                        // With isAllowShow, the caller hears onLoaded and the ad is shown through
                        // the same request. Without it, the ad is announced to cacheListener for
                        // later display.
                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            show(request)
                        } else {
                            cacheListener?.onCacheChange(this@PangleOpen)
                            adLoaderListener?.onLoaded()
                        }
                    }
                })
        } else {
            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
        }
    }
}
