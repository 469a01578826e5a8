/*
 * Puts an Audience Network banner, 50 pixels high, through the base banner lifecycle of loading,
 * caching and showing. loadAndShow reuses an ad that is already loaded, or else creates a new
 * AdView, shows a loading placeholder in the request's container and starts a load. The SDK
 * listener sets isLoaded and loadTime, then either shows the ad at once or hands this banner to
 * the cache listener. show attaches the AdView to the container, clears isLoaded and then reports
 * null to the cache listener.
 */
package io.weldero.mobile.ads.fan

import android.graphics.Color
import android.view.View
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BaseBannerAd
import io.weldero.mobile.ads.model.ErrorCode
import com.facebook.ads.Ad
import com.facebook.ads.AdError

internal class FanBanner(id: String, timeDelay: Long) : BaseBannerAd(id, timeDelay) {
    /**
     * Holds the AdView from the latest load; isAllowShow only checks that it exists.
     */
    private var adView: AdView? = null

    override fun show(request: AdRequest) {
        val view = request.view
        val adShowedListener = request.adShowedListener
        // Both checks are needed: after a show, isLoaded is false while adView is still set, so a
        // second show fails with SHOW_ERROR.
        if (!isReady() || !isAllowShow()) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        // Empties the container so that the banner is its only child.
        view?.removeAllViews()
        if (view != null) {
            val adView = adView
            if (adView != null) {
                view.addView(adView)
                // The attached view can't go into another container, so the next call loads anew.
                isLoaded = false
                adShowedListener?.onAdShowed()
            } else {
                adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            }
        } else {
            adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        }
        // Runs after any path that passed the checks, even when no view or ad was attached, so the
        // cache entry is always dropped.
        cacheListener?.onCacheChange(null)
    }

    override fun isAllowShow(): Boolean {
        return adView != null
    }

    override fun isReady(): Boolean  = isLoaded

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val view = request.view
        val context = request.context
        val adLoaderListener = request.adLoaderListener
        // A loaded ad is reused without a new request; when isAllowShow is false, only onLoaded is
        // reported.
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else adLoaderListener?.onLoaded()
            return
        }

        // Without a BannerAdRequest, the placeholder uses white and -1 as its values.
        view?.let { view ->
            loadShimmerLoading(
                context,
                view,
                (request as? BannerAdRequest)?.colorCTA ?: Color.WHITE,
                (request as? BannerAdRequest)?.backgroundResource ?: -1
            )
        }
        // Each load replaces the previous AdView reference, so show only ever attaches the newest
        // one.
        adView = AdView(context, id, AdSize.BANNER_HEIGHT_50)
        adView?.let {
            it.loadAd(
                it.buildLoadAdConfig()
                    .withAdListener(object : AdListener {
                        override fun onError(ad: Ad, adError: AdError) {
                            // Hides the failed view, clears the loaded flag and drops this banner
                            // from the cache.
                            it.visibility = View.GONE
                            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                            isLoaded = false
                            cacheListener?.onCacheChange(null)
                        }

                        override fun onAdLoaded(ad: Ad) {
                            it.visibility = View.VISIBLE
                            loadTime = System.currentTimeMillis()
                            isLoaded = true
                            // onLoaded comes before show, and the cache is not offered this banner
                            // because show then reports null.
                            if (isAllowShow) {
                                adLoaderListener?.onLoaded()
                                show(request)
                            } else {
                                cacheListener?.onCacheChange(this@FanBanner)
                                adLoaderListener?.onLoaded()
                            }
                        }

                        override fun onAdClicked(ad: Ad) {
                        }

                        override fun onLoggingImpression(ad: Ad) {

                        }
                    }).build()
            )
        }
    }
}
