/*
 * Loads and shows a Pangle full-screen interstitial through the BaseInterstitialAd contract.
 * loadAndShow requests a new ad only when isReady is false, stores it with its load time, and then
 * either shows it at once or offers it to the cache. show attaches an interaction listener and
 * presents the ad on an Activity. When the SDK reports the ad as shown, the instance leaves the
 * cache, the show time is recorded, and a follow-up load may start. Readiness combines the base
 * class check with a non-null stored ad.
 */
package io.weldero.mobile.ads.pangle

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class PangleInterstitial(id: String, timeDelay: Long) : BaseInterstitialAd(id, timeDelay) {
    private var pagInterstitialAd: PAGInterstitialAd? = null
    override fun show(request: AdRequest) {
        val adShowedListener = request.adShowedListener
        val activity: Context = request.context
        if (isAllowShow() && isReady()) {
            // The SDK show call takes an Activity, so any other Context type yields SHOW_ERROR.
            if (activity is Activity) {
                if (pagInterstitialAd != null) {
                    // The listener is set before show is called, so its callbacks are wired for
                    // this presentation; each show call replaces it.
                    pagInterstitialAd!!.setAdInteractionListener(object :
                        PAGInterstitialAdInteractionListener {
                        override fun onAdShowed() {
                            // This work runs on the SDK's show callback, not after show returns.
                            // The cache is cleared, the follow-up load starts and timeShowAd is
                            // stamped only once the ad is actually displayed.
                            cacheListener?.onCacheChange(null)
                            adShowedListener?.onAdShowed()
                            if (request.isAllowLoadNext) {
                                // The follow-up request is built from just the Activity, so no
                                // other setting of the original request is carried over.
                                this@PangleInterstitial.load(
                                    AdRequest(
                                        AdRequest.Builder(
                                            activity
                                        )
                                    )
                                )
                            }
                            timeShowAd = System.currentTimeMillis()
                        }

                        override fun onAdDismissed() {
                            // Ignored
                        }

                        override fun onAdClicked() {
                            // Ignored
                        }
                    })
                    pagInterstitialAd!!.show(activity)
                } else {
                    // A missing stored ad is reported as LOADED_ERROR rather than SHOW_ERROR.
                    adShowedListener?.onError(ErrorCode.LOADED_ERROR)
                }
            } else {
                adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            }
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun isReady(): Boolean {
        // Needs the stored ad on top of the base check, so after a failed load, which clears
        // pagInterstitialAd, this returns false.
        return super.isReady() && pagInterstitialAd != null
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val adLoaderListener = request.adLoaderListener
        if (!isReady()) {
            // The old ad is dropped before the request, so isReady stays false while this load is
            // pending.
            pagInterstitialAd = null
            val requestAD = PAGInterstitialRequest()
            PAGInterstitialAd.loadAd(
                if (LogUtils.isDebug) "980088188" else id,
                requestAD,
                object : PAGInterstitialAdLoadListener {
                    override fun onError(code: Int, message: String) {
                        pagInterstitialAd = null
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                        isLoaded = false
                    }

                    override fun onAdLoaded(pagInterstitialAd: PAGInterstitialAd) {
                        this@PangleInterstitial.pagInterstitialAd = pagInterstitialAd
                        this@PangleInterstitial.loadTime = System.currentTimeMillis()
                        isLoaded = true
                        // When showing at once, onLoaded fires before show; otherwise the instance
                        // is handed to the cache first and onLoaded follows.
                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            this@PangleInterstitial.show(request)
                        } else {
                            cacheListener?.onCacheChange(this@PangleInterstitial)
                            adLoaderListener?.onLoaded()
                        }
                    }
                })
        } else if (isAllowShow) {
            this.show(request)
        } else {
            adLoaderListener?.onLoaded()
        }
    }
}
