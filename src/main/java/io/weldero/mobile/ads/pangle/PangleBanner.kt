/*
 * Wraps a Pangle banner ad behind the BaseBannerAd contract. loadAndShow either reuses a banner
 * that is already loaded or requests a new 320x50 banner, drawing a shimmer placeholder in the
 * target view while the request runs. The load callback stores the banner in bannerAd and sets
 * isLoaded, then either shows it at once or offers this instance to the cache through
 * cacheListener. show wraps the banner view in a centered, full-width LinearLayout inside the
 * request's view, then clears isLoaded so the same banner is not attached twice. Results reach the
 * caller through the request's adLoaderListener and adShowedListener.
 */
package io.weldero.mobile.ads.pangle

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BaseBannerAd
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

class PangleBanner(id: String, timeDelay: Long) : BaseBannerAd(id, timeDelay) {
    /**
     * Set only by a successful load and cleared only on load error; show reads its bannerView but
     * never clears it, so whether the banner can still be used is tracked by isLoaded.
     */
    private var bannerAd: PAGBannerAd? = null
    override fun show(request: AdRequest) {
        val view: ViewGroup? = request.view
        val activity: Context = request.context
        val adShowedListener = request.adShowedListener
        // Both checks come down to isLoaded, and isAllowShow also needs bannerAd; a banner that
        // was already shown fails here because show clears isLoaded.
        if (isReady() && isAllowShow()) {
            if (bannerAd != null) {
                val bannerView: View? = bannerAd!!.bannerView
                if (bannerView != null) {
                    // The wrapper is full width and as tall as its content, with centered gravity,
                    // so the fixed 320x50 banner sits horizontally centered in a wider container.
                    val linLayout = LinearLayout(activity)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    linLayout.layoutParams = params
                    linLayout.gravity = Gravity.CENTER
                    // With a null view, both addView and the visibility change are skipped, the
                    // banner still goes into the wrapper, and the listener gets NO_VIEW_TO_ATTACH
                    // below.
                    view?.addView(linLayout)
                    linLayout.addView(bannerView)
                    view?.visibility = View.VISIBLE
                    if (view == null) {
                        adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
                    } else {
                        adShowedListener?.onAdShowed()
                    }
                    // Passing null tells the cache this banner is no longer available to hand out;
                    // the banner now has a parent, so the next call loads anew.
                    isLoaded = false
                    cacheListener?.onCacheChange(null)
                    return
                }
            }
            // Reached when the ready checks pass but bannerAd or its bannerView is null.
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun isAllowShow(): Boolean {
        return isLoaded && bannerAd != null
    }

    override fun isReady(): Boolean {
        return isLoaded
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val view: ViewGroup? = request.view
        val activity: Context = request.context
        val adLoaderListener = request.adLoaderListener
        // A banner that is loaded and not yet shown is reused without a new request; with
        // isAllowShow false, only onLoaded is reported and the cache is not notified again.
        if (isReady()) {
            if (isAllowShow) {
                this.show(request)
            } else {
                adLoaderListener?.onLoaded()
            }
        } else {
            view?.let {
                // When the request is not a BannerAdRequest, the placeholder falls back to white
                // and to -1 as the background resource.
                loadShimmerLoading(
                    activity,
                    it,
                    (request as? BannerAdRequest)?.colorCTA ?: Color.WHITE,
                    (request as? BannerAdRequest)?.backgroundResource ?: -1
                )
            }
            val bannerSize = PAGBannerSize.BANNER_W_320_H_50
            val bannerRequest = PAGBannerRequest(bannerSize)
            // In debug builds a fixed slot id replaces the configured id.
            PAGBannerAd.loadAd(
                if (LogUtils.isDebug) "980099802" else id,
                bannerRequest,
                object : PAGBannerAdLoadListener {
                    override fun onError(code: Int, message: String) {
                        // isLoaded is not touched; clearing bannerAd makes isAllowShow fail until
                        // a later load succeeds.
                        bannerAd = null
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    }

                    override fun onAdLoaded(pagBannerAd: PAGBannerAd) {
                        isLoaded = true
                        bannerAd = pagBannerAd
                        // When showing directly, onLoaded fires before show, so the loader
                        // listener hears of the load even if show then reports an error through
                        // adShowedListener.
                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            this@PangleBanner.show(request)
                        } else {
                            // Only this branch hands the instance to the cache; the show path
                            // instead passes null to the cache inside show.
                            cacheListener?.onCacheChange(this@PangleBanner)
                            adLoaderListener?.onLoaded()
                        }
                    }
                })
        }
    }
}
