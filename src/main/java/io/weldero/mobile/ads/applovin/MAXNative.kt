/*
 * Loads one AppLovin MAX native ad through a MaxNativeAdLoader and renders it into a container
 * supplied by the caller. loadAndShow either reuses an ad it already holds, or creates a new
 * loader, installs a listener, shows a shimmer placeholder sized like the ad and then starts the
 * load. The load callback stores the ad and then either shows it or reports it to the cache
 * listener. show picks a small, medium or big layout from the request, binds it to the ad, applies
 * optional colour and background overrides and attaches it. The loader and the held ad are shared
 * between these steps, so show has content to render only after a successful load.
 */
package io.weldero.mobile.ads.applovin

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseNativeAd
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest.Type
import io.weldero.mobile.ads.model.ErrorCode

class MAXNative(id: String, timeDelay: Long) : BaseNativeAd(id, timeDelay) {
    /**
     * The loader that produced nativeAd; show renders through it and the load callback destroys
     * the previous ad through it, and both steps are skipped when it is null.
     */
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * The loaded ad. isReady reports true exactly when this is non-null. Each new load replaces
     * it, destroying the old one first, and a failed load clears it.
     */
    private var nativeAd: MaxAd? = null

    /**
     * Builds an empty native ad view from the given layout, with a binder that maps the ad's
     * title, body, advertiser, icon, media and call to action to fixed view IDs; render in show
     * fills it with content later.
     */
    private fun createNativeAdView(
        activity: Context,
        @LayoutRes layout: Int
    ): MaxNativeAdView {
        // Any layout passed in must contain every one of these IDs.
        val binder = MaxNativeAdViewBinder.Builder( layout )
            .setTitleTextViewId( R.id.ad_headline )
            .setBodyTextViewId( R.id.ad_body )
            .setAdvertiserTextViewId( R.id.ad_advertiser )
            .setIconImageViewId( R.id.ad_icon )
            .setMediaContentViewGroupId( R.id.ad_media )
            .setCallToActionButtonId( R.id.ad_call_to_action )
            .build()

        return MaxNativeAdView(binder, activity)
    }

    override fun show(request: AdRequest) {
        val adShowedListener = request.adShowedListener
        val view = request.view
        val activity = request.context

        // isAllowShow already includes isReady, so this needs both a held ad and the isLoaded
        // flag.
        if (isAllowShow() && isReady()) {
            if (view != null) {
                val ad = nativeAd
                if (ad != null) {
                    // Requests that are not a NativeAdRequest, or that carry no size, fall back to
                    // the small layout; for example, a plain AdRequest always gets
                    // applovin_native_small.
                    val sizeType = (request as? NativeAdRequest)?.sizeType
                        ?: Type.Small
                    val maxNativeAdView: MaxNativeAdView = when (sizeType) {
                        Type.Medium -> {
                            createNativeAdView(activity, R.layout.applovin_native_medium)
                        }

                        Type.Big -> {
                            createNativeAdView(activity, R.layout.applovin_native_big)
                        }

                        else -> {
                            createNativeAdView(activity, R.layout.applovin_native_small)
                        }
                    }

                    if (request is NativeAdRequest) {
                        // A value of -1 means no override, the same default that loadAndShow
                        // passes to the shimmer. Any other value tints both the call-to-action
                        // button and the tv_ads label, each only if the layout has it.
                        if (request.colorCTA != -1) {
                            maxNativeAdView.findViewById<Button>( R.id.ad_call_to_action )?.backgroundTintList =
                                ColorStateList.valueOf(request.colorCTA)
                            maxNativeAdView.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList =
                                ColorStateList.valueOf(request.colorCTA)
                        }
                        if (request.backgroundResource != -1) {
                            maxNativeAdView.setBackgroundResource(request.backgroundResource)
                        }
                    }


                    // The view is rendered before it is added, so it enters the container already
                    // filled. Nothing is removed from view here, so any views already in it stay.
                    nativeAdLoader?.render( maxNativeAdView, ad )
                    view.addView(maxNativeAdView)


                    if (adShowedListener != null) {
                        adShowedListener.onAdShowed()
                    }
                    // Reports this instance to the cache listener after a successful attach.
                    cacheListener?.onCacheChange(this)
                    return
                }

                if (adShowedListener != null) {
                    adShowedListener.onError(ErrorCode.LOADED_ERROR)
                }
                return
            }
            // Having a ready ad but no container is reported as NO_VIEW_TO_ATTACH, while every
            // other failure in show reports LOADED_ERROR.
            adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            return
        }
        if (adShowedListener != null) {
            adShowedListener.onError(ErrorCode.LOADED_ERROR)
        }
    }

    /**
     * Needs both a held ad and the isLoaded flag; a successful load sets the flag and a failed
     * load clears it.
     */
    override fun isAllowShow(): Boolean {
        return isReady() && isLoaded
    }

    override fun isReady(): Boolean {
        return nativeAd != null
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val adLoaderListener = request.adLoaderListener
        val view = request.view
        val activity = request.context

        // An ad from an earlier load is reused instead of being reloaded: it is either shown at
        // once or just reported as loaded.
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else adLoaderListener?.onLoaded()
            return
        }
        // A new loader replaces any previous one. The listener below captures this request, so its
        // callbacks report to this request's listeners.
        nativeAdLoader = MaxNativeAdLoader(id, activity)
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {

            override fun onNativeAdClicked(ad: MaxAd) {
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Any ad held from an earlier load is destroyed through the current loader before
                // it is replaced.
                if (nativeAd != null) nativeAdLoader?.destroy(nativeAd)
                nativeAd = ad
                isLoaded = true
                loadTime = System.currentTimeMillis()

                // When showing, onLoaded fires before show. The cache listener hears about the ad
                // only when it is kept for later.
                if (isAllowShow) {
                    adLoaderListener?.onLoaded()
                    show(request)
                } else {
                    cacheListener?.onCacheChange(this@MAXNative)
                    adLoaderListener?.onLoaded()
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // Clears the held ad and the flag, so isReady and isAllowShow both report false,
                // and tells the cache listener that nothing is cached.
                nativeAd = null
                isLoaded = false
                adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                cacheListener?.onCacheChange(null)

            }

        })
        // The shimmer is shown only when there is a container. Its layout follows the same size
        // choice as show, with -1 meaning no colour or background override.
        if (view != null) {
            when ((request as? NativeAdRequest)?.sizeType ?: Type.Small) {
                Type.Medium -> {
                    loadShimmerNative(
                        activity, view, R.layout.shimmer_native_medium,
                        (request as? NativeAdRequest)?.colorCTA ?: -1,
                        (request as? NativeAdRequest)?.backgroundResource ?: -1
                    )
                }

                Type.Big -> {
                    loadShimmerNative(
                        activity, view, R.layout.shimmer_native_big,
                        (request as? NativeAdRequest)?.colorCTA ?: -1,
                        (request as? NativeAdRequest)?.backgroundResource ?: -1
                    )
                }

                else -> {
                    loadShimmerNative(
                        activity, view, R.layout.shimmer_native_small,
                        (request as? NativeAdRequest)?.colorCTA ?: -1,
                        (request as? NativeAdRequest)?.backgroundResource ?: -1
                    )
                }
            }
        }
        // Loading starts only after the listener and the shimmer are in place.
        nativeAdLoader?.loadAd()
    }
}
