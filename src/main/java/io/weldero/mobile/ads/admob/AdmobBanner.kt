/*
 * Loads an AdMob adaptive anchored banner into a fresh AdView and later moves that view into the
 * request's container. loadAndShow puts a shimmer placeholder in the container, builds the AdMob
 * request with an optional collapsible extra and starts the load. On success the listener stamps
 * loadTime and sets isLoaded, then either calls show at once or hands this banner to cacheListener
 * for a later show. show needs both a held adView and isLoaded, and gives the view up to the
 * container, so each loaded view is attached at most once.
 */
package io.weldero.mobile.ads.admob

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BaseBannerAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class  AdmobBanner(
    id: String, timeDelay: Long
) :
    BaseBannerAd(id,timeDelay) {

    private var adView: AdView? = null
    /**
     * Width in dp is pixels divided by density, truncated: for example, 1080 px at density 2.625
     * gives 411.43, so 411.
     */
    private fun getAdSize(activity: Activity): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    override fun show(request: AdRequest) {
        val view = request.view


        val adShowedListener = request.adShowedListener

        // isAllowShow() checks that a view is held and isReady() checks isLoaded, so both a
        // started load and its success are required; on refusal the container is emptied, which
        // also removes the shimmer.
        if (!isAllowShow() || !isReady()) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            view?.removeAllViews()
        } else {

            if (view != null) {

                // Add ad view to layout
                view.removeAllViews()
                view.addView(adView)

                adView?.visibility = View.VISIBLE
                // Dropping the reference hands the view to the container, so a later show fails
                // isAllowShow() until loadAndShow builds a new one.
                adView = null
                adShowedListener?.onAdShowed()
            } else {
                adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            }
            // The cache is cleared after either branch, including when there was no container to
            // attach to.
            cacheListener?.onCacheChange(null)
        }
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val activity = request.context

        val view = request.view

        // With a context that is not an Activity, nothing is loaded and no listener is called.
        if (activity is Activity) {

            if (view != null) {
                if (request is BannerAdRequest) {
                    loadShimmerLoading(
                        activity,
                        view,
                        request.colorCTA,
                        request.backgroundResource,
                    )

                    } else {
                        // A plain AdRequest carries no styling, so -1 is passed for both the color
                        // and the background.
                        loadShimmerLoading(
                            activity,
                            view,
                            -1,
                            -1
                        )
                    }

            }

            val extras = Bundle()
            val adLoaderListener = request.adLoaderListener
            if (request is BannerAdRequest) {
                // The collapsible extra is added only for a Collapsible tag with a non-null
                // position, whose position string becomes its value.
                if (request.tag == BannerAdRequest.AdTag.Collapsible && request.adPosition != null) {
                    extras.putString("collapsible", request.adPosition.position)
                }
            }

            val adRequest: com.google.android.gms.ads.AdRequest =
                com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extras
                )
                    .build()

            val adSize = getAdSize(activity)
            // The new view is not loaded yet, so a show before its load ends is refused.
            isLoaded = false
            // Each call builds a new AdView and replaces any earlier one, loaded or not.
            adView = AdView(activity)
            adView?.adUnitId =
                if (LogUtils.isDebug) "ca-app-pub-3940256099942544/9214589741" else id
            adView?.setAdSize(adSize)
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadTime = System.currentTimeMillis()
                    isLoaded = true
                    // This is the loadAndShow parameter, not the method; onLoaded is reported
                    // before show runs.
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@AdmobBanner)
                        adLoaderListener?.onLoaded()

                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Clearing the view makes isAllowShow() false, so a show after a failed load
                    // is refused.
                    adView = null
                    isLoaded = false
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    cacheListener?.onCacheChange(null)
                }
            }

            adView?.loadAd(adRequest)


        }
    }

    override fun isAllowShow(): Boolean = adView != null
    override fun isReady(): Boolean = isLoaded


}
