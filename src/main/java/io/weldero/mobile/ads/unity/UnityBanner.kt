/*
 * Loads a Unity banner as wide as the screen in dp and 50 high, and puts it into the request's
 * container. loadAndShow either reuses a loaded banner or builds a new BannerView with its own
 * listener and starts an asynchronous load. When the load finishes, the banner is either shown at
 * once or handed to the cache listener. show empties the container and adds the banner. The two
 * methods share bannerView and isLoaded, and a successful show clears isLoaded so the next
 * loadAndShow builds a fresh banner.
 */
package io.weldero.mobile.ads.unity

import android.app.Activity
import android.util.DisplayMetrics
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BaseBannerAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class UnityBanner(id: String, timeDelay: Long) : BaseBannerAd(id, timeDelay) {

    private var bannerView: BannerView? = null

    override fun show(request: AdRequest) {
        val layoutBanner = request.view
        val adShowedListener = request.adShowedListener
        // Showing needs both a finished load (isLoaded) and an existing bannerView; if either is
        // missing, the listener gets SHOW_ERROR and the container is left untouched.
        if (isReady() && isAllowShow()) {
            // Empties the container before adding, so it never holds more than the one banner
            // added here.
            layoutBanner?.removeAllViews()
            // null: no container, false: no banner to attach
            val attached: Boolean? = layoutBanner?.run {
                val banner = bannerView
                if (null != banner) {
                    addView(banner)
                    // The attached banner can't go into another container, so the next call
                    // loads anew.
                    isLoaded = false
                    adShowedListener?.onAdShowed()
                    // The banner has been used up, so the cache listener is told that nothing is
                    // cached any more.
                    cacheListener?.onCacheChange(null)
                    true
                } else false
            }
            // With no container, isLoaded stays true, so a later show with a container can still
            // attach the same banner.
            if (attached == null) {
                adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            } else if (!attached) {
                adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            }
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun isAllowShow(): Boolean {
        return bannerView != null
    }

    override fun isReady(): Boolean {
        return isLoaded
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val layoutContainer = request.view
        val activity = request.context
        val adLoaderListener = request.adLoaderListener
        // A banner that is already loaded is not rebuilt; if it is not to be shown, this instance
        // is reported to the cache listener as the cached ad.
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else {
                cacheListener?.onCacheChange(this)
                adLoaderListener?.onLoaded()
            }
            return
        }

        if (activity is Activity) {
            // The default of -1 is used for both values when the request is not a BannerAdRequest.
            val colorCTA = (request as? BannerAdRequest)?.colorCTA ?: -1
            val backgroundLoading = (request as? BannerAdRequest)?.backgroundResource ?: -1
            layoutContainer?.let {
                loadShimmerLoading(activity, it, colorCTA, backgroundLoading)
            }
            // Debug builds use Unity's test placement
            bannerView = BannerView(
                activity,
                if (LogUtils.isDebug) "Banner_Android" else id,
                UnityBannerSize(getAdSize(activity), 50)
            )
            // Each load sets a new listener on the new bannerView and drops the reference to any
            // earlier banner.
            bannerView?.listener = object : BannerView.IListener {
                override fun onBannerLoaded(bannerAdView: BannerView) {
                    // isLoaded is set before show is called, so show sees isReady true; onLoaded
                    // fires before the banner is attached.
                    isLoaded = true
                    loadTime = System.currentTimeMillis()
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@UnityBanner)
                        adLoaderListener?.onLoaded()
                    }
                }

                override fun onBannerClick(bannerAdView: BannerView) {

                }

                // bannerView stays non-null after a failure, but isLoaded is false, so show still
                // refuses it.
                override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
                    isLoaded = false
                    cacheListener?.onCacheChange(null)
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                }

                override fun onBannerLeftApplication(bannerView: BannerView) {

                }
            }
            // The load is asynchronous, and its result arrives only through the listener set
            // above.
            bannerView?.load()
        } else {
            // A context that is not an Activity cannot build a banner, so the load fails.
            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
        }
    }

    /**
     * Gives the screen width in dp, truncated toward zero; for example, 1080 px at density 2.75
     * gives 392.7, which becomes 392.
     */
    private fun getAdSize(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        return (widthPixels / density).toInt()
    }
}
