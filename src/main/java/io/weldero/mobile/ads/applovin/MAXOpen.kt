/*
 * Wraps an AppLovin MAX app open ad. loadAndShow creates the ad, sets one listener and starts
 * loading, and the listener's callbacks update the loaded, showed and timing state inherited from
 * BaseOpenAd. show presents the ad only when isAllowShow passes and the context is an Activity;
 * otherwise it reports SHOW_ERROR, and when isAllowShow fails it may also start a fresh load.
 * After the ad is hidden, the ad object is dropped and, if the request allows it, a new load with
 * a freshly built request begins.
 */
package io.weldero.mobile.ads.applovin

import android.app.Activity
import android.util.Log

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseOpenAd
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

class MAXOpen(id: String, timeDelay: Long) : BaseOpenAd(id, timeDelay) {
    private var appOpenAd : MaxAppOpenAd? = null
    // The showed listener of the request last given to show, which the SDK callbacks report to.
    private var adShowedListener: AdShowedListener? = null

    override fun show(request: AdRequest) {
        val activity = request.context
        adShowedListener = request.adShowedListener

        // When the ad is not allowed to show, a replacement load is optionally started with a new
        // request built from the same context, and SHOW_ERROR is still reported to the caller.
        if (!isAllowShow()) {
            if (request.isAllowLoadNext) {
                val builder = AdRequest.Builder(activity)
                load(AdRequest(builder))
            }
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        // showAd runs only with an Activity context; any other context reports SHOW_ERROR without
        // showing.
        if (activity is Activity) appOpenAd?.showAd()
        else adShowedListener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun isReady(): Boolean {
        // Adds the isLoaded flag to the base readiness check, so an ad that was hidden or failed
        // to display is not ready again until it reloads.
        return super.isReady() && isLoaded
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val activity = request.context
        val adLoaderListener = request.adLoaderListener

        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else adLoaderListener?.onLoaded()
            return
        }
        // Each load creates a fresh MaxAppOpenAd. The listener captures this request, so a later
        // hide uses its isAllowLoadNext setting to decide whether to reload.
        appOpenAd = MaxAppOpenAd(id, activity)
        appOpenAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                loadTime = System.currentTimeMillis()
                isLoaded = true

                if (isAllowShow) {
                    adLoaderListener?.onLoaded()
                    this@MAXOpen.show(request = request)
                }  else {
                    cacheListener?.onCacheChange(this@MAXOpen)
                    adLoaderListener?.onLoaded()
                }
            }

            // Drops the ad and tells the cache listener that nothing is cached.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                appOpenAd = null
                cacheListener?.onCacheChange(null)
                adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
            }

            // Reports the show to the listener saved by the most recent show call, stamps
            // timeShowAd and clears the cache entry.
            override fun onAdDisplayed(ad: MaxAd) {
                adShowed = true
                timeShowAd = System.currentTimeMillis()
                adShowedListener?.onAdShowed()
                cacheListener?.onCacheChange(null)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                appOpenAd = null
                isLoaded = false
                adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            }

            override fun onAdClicked(ad: MaxAd) {

            }

            // Hiding uses up the ad: it is dropped and marked as not loaded, then reloaded through
            // load when the original request allows it. adShowed is cleared last.
            override fun onAdHidden(ad: MaxAd) {
                appOpenAd = null
                isLoaded = false
                if (request.isAllowLoadNext) {
                    val builder = AdRequest.Builder(activity)
                    load(
                        AdRequest(builder)
                    )
                }
                adShowed = false
            }

        })


        appOpenAd?.loadAd()

        Log.d("TQC", "appOpenAd : $appOpenAd")
    }
}
