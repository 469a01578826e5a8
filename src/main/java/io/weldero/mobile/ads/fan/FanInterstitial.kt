/*
 * Puts an Audience Network interstitial through the base interstitial lifecycle. loadAndShow needs
 * an Activity context; it creates the InterstitialAd and loads it with a listener. When the load
 * succeeds, the ad is shown at once or offered to the cache listener. show stores the request's
 * showed listener and calls the SDK's show. The display and dismiss callbacks toggle adShowed and
 * may start the next load; they report through the stored listener.
 */
package io.weldero.mobile.ads.fan

import android.app.Activity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

internal class FanInterstitial(id: String, timeDelay: Long) : BaseInterstitialAd(id, timeDelay) {
    /**
     * Replaced on every load; show uses whichever instance was created last.
     */
    private var interstitialAd: InterstitialAd? = null
    // The showed listener of the request last given to show, which the SDK callbacks report to.
    private var adShowedListener: AdShowedListener? = null


    override fun show(request: AdRequest) {
        // Stored before the check so that both the error and the later dismissal report to this
        // request's listener.
        adShowedListener = request.adShowedListener
        if (!isAllowShow()) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        if (interstitialAd != null) {
            interstitialAd?.show()
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val context = request.context
        val adLoaderListener = request.adLoaderListener
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else adLoaderListener?.onLoaded()
            return
        }
        // Any context that is not an Activity fails with LOADED_ERROR, and no ad is created.
        if (context !is Activity) {
            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
            return
        }
        interstitialAd = InterstitialAd(context, id)
        val interstitialAdListener = object : InterstitialAdListener {
            // Load errors only notify the listener; isLoaded and the cache are left as they were.
            override fun onError(ad: Ad, adError: AdError) {
                adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
            }

            override fun onInterstitialDisplayed(ad: Ad) {
                adShowed = true
                cacheListener?.onCacheChange(null)
            }

            // onAdShowed fires on dismissal, not on display. When isAllowLoadNext is set, the next
            // ad loads with a fresh request built from the same context.
            override fun onInterstitialDismissed(ad: Ad) {
                adShowed = false
                if (request.isAllowLoadNext) {
                    load(AdRequest(AdRequest.Builder(context)))
                }
                adShowedListener?.onAdShowed()
            }

            override fun onAdLoaded(ad: Ad) {
                isLoaded = true
                loadTime = System.currentTimeMillis()
                // onLoaded is reported before show when the ad is shown at once; otherwise the
                // cache gets this instance first.
                if (isAllowShow) {
                    adLoaderListener?.onLoaded()
                    show(request)
                } else {
                    cacheListener?.onCacheChange(this@FanInterstitial)
                    adLoaderListener?.onLoaded()
                }
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {

            }
        }
        interstitialAd?.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())

    }
}
