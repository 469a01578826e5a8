/*
 * Loads and shows an AppLovin MAX interstitial, using one MaxInterstitialAd per load. loadAndShow
 * reuses a loaded instance, or else creates a new one from an Activity, attaches a listener and
 * calls loadAd. onAdLoaded then either shows the ad or offers this instance to the cache listener.
 * show only stores the caller's showed listener and asks the SDK to display; the display callbacks
 * update adShowed and timeShowAd and report to that stored listener. When the ad is hidden the
 * instance is dropped and, if the original request allows it, a new load begins.
 */
package io.weldero.mobile.ads.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

internal class MAXInterstitial(
    id: String,
    timeDelay: Long
) : BaseInterstitialAd(
    id,
    timeDelay
) {

    private var maxInterstitialAd: MaxInterstitialAd? = null
    // The showed listener of the request last given to show, which the SDK callbacks report to.
    private var adShowedListener: AdShowedListener? = null
    override fun show(request: AdRequest) {
        adShowedListener = request.adShowedListener
        // When the inherited isAllowShow check refuses, the error goes to the listener that was
        // just stored, and the SDK is not asked to show.
        if (!isAllowShow()) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        // With no instance held, this call is skipped and no listener hears anything.
        maxInterstitialAd?.showAd()
    }

    override fun loadAndShow(
        isAllowShow: Boolean,
        request: AdRequest
    ) {
        val adLoaderListener = request.adLoaderListener
        val activity = request.context

        // Only a loaded instance is reused; one whose load has not finished yet is replaced.
        if (maxInterstitialAd != null && isLoaded) {
            if (isAllowShow)
                show(request)
            else
                adLoaderListener?.onLoaded()
            return
        }

        // The MAX constructor takes an Activity, so any other context fails at once with
        // LOADED_ERROR.
        if (activity is Activity) {
            // isLoaded is reset before the new instance is created, so the reuse check above
            // cannot select it until its onAdLoaded fires.
            isLoaded = false
            maxInterstitialAd = MaxInterstitialAd(id, activity)
            maxInterstitialAd?.setListener(
                object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        isLoaded = true

                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            show(request)
                        } else {
                            cacheListener?.onCacheChange(this@MAXInterstitial)
                            adLoaderListener?.onLoaded()

                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        adShowed = true
                        timeShowAd = System.currentTimeMillis()
                        adShowedListener?.onAdShowed()
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        maxInterstitialAd = null
                        // The follow-up load uses a fresh request built only from the same
                        // context, not the request that was just shown.
                        if (request.isAllowLoadNext)
                            load(AdRequest(AdRequest.Builder(activity)))
                        adShowed = false
                        // timeShowAd is stamped on display and again on hide, so afterwards it
                        // holds the time the ad was closed.
                        timeShowAd = System.currentTimeMillis()
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    override fun onAdLoadFailed(
                        adUnitId: String,
                        error: MaxError
                    ) {
                        // Clearing the instance is enough to block reuse, because the check in
                        // loadAndShow needs both a non-null instance and isLoaded.
                        maxInterstitialAd = null
                        adShowed = false
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                        cacheListener?.onCacheChange(null)
                    }

                    override fun onAdDisplayFailed(
                        ad: MaxAd,
                        error: MaxError
                    ) {
                        // Display failures report to the listener stored by show and leave
                        // isLoaded set. The null instance still forces a fresh load next time.
                        adShowed = false
                        maxInterstitialAd = null
                        adShowedListener?.onError(
                            ErrorCode.SHOW_ERROR
                        )
                    }
                }
            )
            maxInterstitialAd?.loadAd()
        } else {
            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
        }

    }
}
