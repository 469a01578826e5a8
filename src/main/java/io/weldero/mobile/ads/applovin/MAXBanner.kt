/*
 * Loads an AppLovin MAX banner into a new MaxAdView and attaches it to the request's container
 * view. loadAndShow calls loadShimmerLoading on the container, builds a view that is full width
 * and 60 dp high, and starts loading. The listener's onAdLoaded marks the banner as loaded and
 * then either shows it or hands this instance to the cache listener. show moves the view into the
 * container and then drops its own reference, so each MaxAdView is used for one display. isLoaded
 * and maxAdView together hold the readiness state.
 */
package io.weldero.mobile.ads.applovin

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BaseBannerAd
import io.weldero.mobile.ads.model.ErrorCode

internal class MAXBanner(
    id: String,
    timeDelay: Long
) : BaseBannerAd(
    id,
    timeDelay
) {

    /**
     * The view that is loading or loaded. It is null before the first load, after a failed load or
     * display, and after every call to show.
     */
    private var maxAdView: MaxAdView? = null

    override fun show(request: AdRequest) {
        val view = request.view
        val adShowedListener = request.adShowedListener

        // Both checks are defined in this class. isReady is the loaded flag and isAllowShow needs
        // a view object, so a banner whose view was released still fails here.
        if (isReady() && isAllowShow()) {
            // Earlier children of the container are removed first, so only the new banner view
            // remains in it.
            view?.removeAllViews()
            view?.apply {
                addView(maxAdView)
                // isLoaded drops as soon as the view is attached, so a later loadAndShow starts a
                // fresh load instead of showing this banner again.
                isLoaded = false
                adShowedListener?.onAdShowed()
                cacheListener?.onCacheChange(null)
            } ?: kotlin.run {
                adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            }
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }

        // Runs on every path, success or failure, so the banner object is released after any show
        // attempt; the attached view keeps displaying it, and the next load builds a new one.
        maxAdView?.setListener(null)
        maxAdView = null
        isLoaded = false

    }

    override fun isAllowShow(): Boolean = maxAdView != null

    override fun isReady(): Boolean = isLoaded

    override fun loadAndShow(
        isAllowShow: Boolean,
        request: AdRequest
    ) {

        val view = request.view
        val activity = request.context
        val adLoaderListener = request.adLoaderListener


        if (isReady()) {
            if (isAllowShow)
                show(request)
            else
                adLoaderListener?.onLoaded()
            return
        }
        // Color and background are read only from a BannerAdRequest; any other request passes -1
        // for both.
        view?.let {
            loadShimmerLoading(
                activity,
                it,
                (request as? BannerAdRequest)?.colorCTA ?: -1,
                (request as? BannerAdRequest)?.backgroundResource ?: -1
            )
        }
        maxAdView = MaxAdView(id, activity)
        // Example: at a density of 2.0, the 60 dp height becomes 120 px, while the width matches
        // the parent.
        val heightPx: Int = AppLovinSdkUtils.dpToPx(activity, 60)
        maxAdView?.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, heightPx)

        maxAdView?.setListener(object :
            MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }

            override fun onAdLoaded(ad: MaxAd) {
                maxAdView?.visibility = View.VISIBLE

                isLoaded = true
                // This follows the same pattern as the other formats: onLoaded comes before show,
                // or the cache listener receives this instance before onLoaded.
                if (isAllowShow) {
                    adLoaderListener?.onLoaded()
                    show(request)
                } else {
                    cacheListener?.onCacheChange(this@MAXBanner)
                    adLoaderListener?.onLoaded()
                }
            }

            override fun onAdDisplayed(ad: MaxAd) {
            }

            override fun onAdHidden(ad: MaxAd) {
            }

            override fun onAdClicked(ad: MaxAd) {
            }

            override fun onAdLoadFailed(
                adUnitId: String,
                error: MaxError
            ) {
                // After a failed load the view loses its listener and is released, so the next
                // loadAndShow builds a new MaxAdView.
                isLoaded = false
                adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                maxAdView?.setListener(null)
                maxAdView = null
            }

            override fun onAdDisplayFailed(
                ad: MaxAd,
                error: MaxError
            ) {
                // Display failures go to the loader listener and leave isLoaded as it was. With
                // maxAdView now null, isAllowShow is false, so a later show reports SHOW_ERROR.
                adLoaderListener?.onError(ErrorCode.SHOW_ERROR)
                maxAdView?.setListener(null)
                maxAdView = null
            }

        })
        // Loading starts only after the listener is attached, so every outcome reaches the
        // callbacks above.
        maxAdView?.loadAd()

    }
}
