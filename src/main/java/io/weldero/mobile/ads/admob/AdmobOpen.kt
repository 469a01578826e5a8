/*
 * Loads and shows a single AdMob app-open ad held in adOpen. loadAndShow reuses an ad that isReady
 * reports, or calls AppOpenAd.load. On success it records loadTime, sets isLoaded and either shows
 * at once or offers this object to cacheListener. show attaches a FullScreenContentCallback before
 * displaying, and on dismissal it clears adOpen, stamps timeShowAd and, if isAllowLoadNext is set,
 * starts a fresh load through load.
 */
package io.weldero.mobile.ads.admob

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseOpenAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

internal class AdmobOpen(id: String, timeDelay: Long) : BaseOpenAd(id, timeDelay) {
    /**
     * The one loaded ad. It is null before the first load, after a failed load and after the ad is
     * dismissed.
     */
    private var adOpen: AppOpenAd? = null
    override fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener
        if (!isAllowShow()) {
            // Even when showing is refused, a new load can be started from a request built only
            // from the context.
            if (request.isAllowLoadNext) load(
                AdRequest(
                    AdRequest.Builder(request.context)
                )
            )
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        // An app-open ad needs an Activity to show in; any other Context gets SHOW_ERROR.
        if (activity is Activity) {
            // Set before adOpen.show so that every show and dismiss event reaches this callback.
            adOpen?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    adShowed = false
                    timeShowAd = System.currentTimeMillis()
                    // The ad is dropped after dismissal, so the next show needs a new load.
                    adOpen = null
                    if (request.isAllowLoadNext) load(
                        AdRequest(
                            AdRequest.Builder(
                                request.context
                            )
                        )
                    )
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    adShowed = true
                    adShowedListener?.onAdShowed()
                    // Null tells the cache owner that this object no longer offers a ready ad.
                    cacheListener?.onCacheChange(null)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    adShowedListener?.onError(ErrorCode.SHOW_ERROR)
                    cacheListener?.onCacheChange(null)
                }
            }
            adOpen?.show(activity)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val activity = request.context
        val adLoaderListener = request.adLoaderListener
        // A ready ad skips the network. It is shown at once or only reported as loaded, and
        // cacheListener is not called again.
        if (isReady()) {
            if (isAllowShow) show(request)
            else {
                adLoaderListener?.onLoaded()
            }
            return
        }
        AppOpenAd.load(
            activity,
            if (LogUtils.isDebug) "ca-app-pub-3940256099942544/9257395921" else id,
            com.google.android.gms.ads.AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    adOpen = null
                    isLoaded = false
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    cacheListener?.onCacheChange(null)
                }

                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    // The load time is kept for the inherited state alongside timeShowAd.
                    loadTime = System.currentTimeMillis()
                    isLoaded = true
                    adOpen = appOpenAd
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@AdmobOpen)
                        adLoaderListener?.onLoaded()
                    }
                }
            }
        )
    }
}
