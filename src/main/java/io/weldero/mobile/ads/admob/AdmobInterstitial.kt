/*
 * Loads an AdMob full-screen interstitial, keeps it in myAd and shows it over the request's
 * Activity. loadAndShow either reuses the held ad or starts InterstitialAd.load. On success the
 * callback stamps loadTime and sets isLoaded, then shows at once or registers with cacheListener.
 * show attaches a FullScreenContentCallback before showing. That callback sets adShowed while the
 * ad is on screen and clears the cache once it appears. On dismissal it releases myAd, stamps
 * timeShowAd and may start the next load.
 */
package io.weldero.mobile.ads.admob

import android.app.Activity

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class AdmobInterstitial(id: String, timeDelay: Long) :
    BaseInterstitialAd(id, timeDelay) {
    private var myAd: InterstitialAd? = null

    override fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener

        // The inherited isAllowShow() check gates every show; on failure only the listener hears
        // of it.
        if (!isAllowShow()) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        if (activity is Activity) {
            // The callback must be set before show(activity), or the showed and dismissed events
            // would be missed.
            myAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    myAd = null
                    if (request.isAllowLoadNext) {
                        // The follow-up load gets a new request built only from the activity, so
                        // the original listeners are not carried over.
                        load(AdRequest(AdRequest.Builder(activity)))
                    }
                    timeShowAd = System.currentTimeMillis()
                    adShowed = false
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    adShowed = true
                    adShowedListener?.onAdShowed()
                    cacheListener?.onCacheChange(null)
                }
            }
            myAd?.show(activity)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }


    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        // A held ad is shown or reported loaded instead of a new load; it is released on dismiss
        // or failure.
        val activity = request.context
        val adLoaderListener = request.adLoaderListener
        if (myAd != null) {
            if (isAllowShow) show(request) else adLoaderListener?.onLoaded()
            return
        }
        // With no held ad, a new load starts for any context, since an Activity is only required
        // at show time.
        InterstitialAd.load(
            activity,
            if (LogUtils.isDebug) "ca-app-pub-3940256099942544/1033173712" else id,
            com.google.android.gms.ads.AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    loadTime = System.currentTimeMillis()
                    myAd = interstitialAd
                    isLoaded = true

                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        // onLoaded is reported before show, so a show that is refused still
                        // follows a success report.
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@AdmobInterstitial)
                        adLoaderListener?.onLoaded()

                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Failure releases any held ad and clears the cache, so the next loadAndShow
                    // loads again.
                    isLoaded = false
                    myAd = null
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    cacheListener?.onCacheChange(null)
                }
            })
    }

}
