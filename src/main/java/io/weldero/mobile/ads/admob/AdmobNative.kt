/*
 * Loads AdMob native ads into a list and draws one of them into a host ViewGroup. loadAndShow
 * first puts a shimmer placeholder matching the requested size into the host view. It then asks
 * the AdLoader for enough ads to fill listNative up to maxAd. Each delivered ad is appended
 * through forNativeAd, and onAdLoaded then either shows at once or hands this object to
 * cacheListener. show takes the newest ad off the list and inflates the small, medium or big
 * layout through addNativeView, which binds the ad's assets with populateUnifiedNativeAdView
 * before optional tint and background are applied. listNative is the state shared by the load path
 * and the show path.
 */
package io.weldero.mobile.ads.admob

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseNativeAd
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.utils.LogUtils

internal class AdmobNative(id: String, timeDelay: Long) : BaseNativeAd(id, timeDelay) {

    /**
     * Cache of loaded ads. The loader callback appends to it and show removes from its end, so it
     * behaves as a stack.
     */
    val listNative = mutableListOf<NativeAd>()

    /**
     * Inflates resLayout and makes it the only child of viewLayout, then binds unifiedNativeAd
     * into it with the media view enabled.
     */
    private fun addNativeView(
        context: Context,
        viewLayout: ViewGroup,
        unifiedNativeAd: NativeAd,
        resLayout: Int
    ): NativeAdView {
        val inflater = LayoutInflater.from(context)
        // The layout's root must be a NativeAdView or this cast throws. Inflating with a null
        // parent means the root's own layout params are not applied when it is added.
        val adView = inflater.inflate(resLayout, null) as NativeAdView
        // Clears the shimmer placeholder or a previously shown ad before the new view is attached.
        viewLayout.removeAllViews()
        viewLayout.addView(adView)
        populateUnifiedNativeAdView(unifiedNativeAd, adView, true)
        return adView
    }

    /**
     * Returns at once when adView is null. When nativeAd is null, the asset views are still
     * registered but no content is bound. Each optional asset follows the same rule: a missing
     * value hides its view, and a present value shows it and sets its text or image. Any exception
     * is printed and swallowed, so a partly bound view can remain on screen.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: NativeAd?,
        adView: NativeAdView?,
        hasMedia: Boolean
    ) {
        if (adView == null) {
            return
        }
        try {
            // Set the media view.
            if (hasMedia) adView.mediaView = adView.findViewById(R.id.ad_media)

            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_icon)
            // The star rating view is registered here but never given a value in this method.
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            val tv = adView.headlineView
            if (tv is TextView) {
                nativeAd?.let { tv.text = it.headline }
            }

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd != null) {
                if (adView.visibility != View.VISIBLE) {
                    adView.visibility = View.VISIBLE
                }
                val actionView = adView.callToActionView
                if (actionView != null) {
                    if (nativeAd.callToAction == null) {
                        actionView.visibility = View.INVISIBLE
                    } else {
                        actionView.visibility = View.VISIBLE
                        if (actionView is TextView) {
                            actionView.text = nativeAd.callToAction
                        }
                    }
                }
                val iconView = adView.iconView
                if (iconView != null) {
                    if (nativeAd.icon == null) {
                        // A missing icon uses GONE, which collapses its space; the other missing
                        // assets use INVISIBLE, which keeps the layout size.
                        iconView.visibility = View.GONE
                    } else {
                        iconView.visibility = View.VISIBLE
                        if (iconView is ImageView) {
                            iconView.setImageDrawable(nativeAd.icon!!.drawable)
                        }
                    }
                }
                // This method registers no price, store or advertiser view, so these three blocks
                // act only on views the NativeAdView already holds.
                val adPriceView = adView.priceView
                if (adPriceView != null) {
                    if (nativeAd.price == null) {
                        adPriceView.visibility = View.INVISIBLE
                    } else {
                        adPriceView.visibility = View.VISIBLE
                        if (adPriceView is TextView) {
                            adPriceView.text = nativeAd.price
                        }
                    }
                }
                val storeView = adView.storeView
                if (storeView != null) {
                    if (nativeAd.store == null) {
                        storeView.visibility = View.INVISIBLE
                    } else {
                        storeView.visibility = View.VISIBLE
                        if (storeView is TextView) {
                            storeView.text = nativeAd.store
                        }
                    }
                }
                val bodyView = adView.bodyView
                if (bodyView != null) {
                    if (nativeAd.body == null) {
                        bodyView.visibility = View.INVISIBLE
                    } else {
                        bodyView.visibility = View.VISIBLE
                        if (bodyView is TextView) {
                            bodyView.text = nativeAd.body
                        }
                    }
                }
                val advertiserView = adView.advertiserView
                if (advertiserView != null) {
                    if (nativeAd.advertiser == null) {
                        advertiserView.visibility = View.INVISIBLE
                    } else {
                        advertiserView.visibility = View.VISIBLE
                        if (advertiserView is TextView) {
                            advertiserView.text = nativeAd.advertiser
                        }
                    }
                }
                // Called after all asset views are registered, so the SDK attaches the ad to the
                // views set above.
                adView.setNativeAd(nativeAd)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs both isLoaded and a non-empty list. For example, if listNative holds [A, B, C], C is
     * shown and [A, B] stays cached.
     */
    override fun show(request: AdRequest) {
        val adShowedListener = request.adShowedListener
        val view = request.view
        val activity = request.context
        if (isAllowShow() && isReady()) {
            val nativeAd = listNative[listNative.size - 1]
            listNative.remove(nativeAd)
            if (view != null) {
                // A request that is not a NativeAdRequest gets the small layout, as in loadAndShow.
                val adViewMain: NativeAdView = when ((request as? NativeAdRequest)?.sizeType) {
                    NativeAdRequest.Type.Medium -> addNativeView(
                        activity,
                        view,
                        nativeAd,
                        R.layout.admob_native_medium
                    )
                    NativeAdRequest.Type.Big -> addNativeView(
                        activity,
                        view,
                        nativeAd,
                        R.layout.admob_native_big
                    )
                    else -> addNativeView(
                        activity,
                        view,
                        nativeAd,
                        R.layout.admob_native_small
                    )
                }
                // A value of -1 means no tint. Otherwise the same colour tints the call-to-action
                // button and the tv_ads label, and each is skipped if the layout lacks it.
                if (request is NativeAdRequest && request.colorCTA != -1) {
                    adViewMain.findViewById<Button>(R.id.ad_call_to_action)?.backgroundTintList = ColorStateList.valueOf(
                        request.colorCTA
                    )
                    adViewMain.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList = ColorStateList.valueOf(
                        request.colorCTA
                    )
                }
                if (request is NativeAdRequest && request.backgroundResource != -1) {
                    adViewMain.setBackgroundResource(request.backgroundResource)
                }
                adShowedListener?.onAdShowed()
                // Passing null tells the cache owner that this object no longer offers a ready ad.
                cacheListener?.onCacheChange(null)
            } else {
                adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            }
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            // Clears the host view so that no shimmer placeholder is left behind when nothing can
            // be shown.
            view?.removeAllViews()
        }
    }

    /**
     * isAllowShow decides whether a successful load is shown at once or only cached. The request
     * supplies the host view, the size, the styling and maxAd.
     */
    override fun loadAndShow(
        isAllowShow: Boolean,
        request: AdRequest
    ) {
        val view = request.view
        val activity = request.context
        if (view != null) {
            // A request that is not a NativeAdRequest falls back to the small shimmer, and colour
            // and background default to -1.
            when ((request as? NativeAdRequest)?.sizeType ?: NativeAdRequest.Type.Small) {
                NativeAdRequest.Type.Medium -> loadShimmerNative(
                    activity,
                    view,
                    R.layout.shimmer_native_medium,
                    (request as? NativeAdRequest)?.colorCTA ?: -1,
                    (request as? NativeAdRequest)?.backgroundResource ?: -1
                )
                NativeAdRequest.Type.Big -> loadShimmerNative(
                    activity,
                    view,
                    R.layout.shimmer_native_big,
                    (request as? NativeAdRequest)?.colorCTA ?: -1,
                    (request as? NativeAdRequest)?.backgroundResource ?: -1
                )
                else -> loadShimmerNative(
                    activity,
                    view,
                    R.layout.shimmer_native_small,
                    (request as? NativeAdRequest)?.colorCTA ?: -1,
                    (request as? NativeAdRequest)?.backgroundResource ?: -1
                )
            }
        }
        val videoOptions: VideoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        val adLoaderListener = request.adLoaderListener
        // When LogUtils.isDebug is true, the fixed unit id in this line is used in place of id.
        val loader = AdLoader.Builder(
            activity, if (LogUtils.isDebug)
                "ca-app-pub-3940256099942544/2247696110"
            else
                id
        )
            .forNativeAd { nativeAd ->
                nativeAd?.run {
                    listNative.add(nativeAd)
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                // Only the request's loader listener hears about the failure. listNative and
                // isLoaded keep their earlier state.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The SDK can report success while no ad reached forNativeAd. That case is
                    // still treated as a load error.
                    if (listNative.isEmpty()) {
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    } else {
                        isLoaded = true
                        // This is the isAllowShow parameter, not the method, so the caller's
                        // choice decides between showing and caching.
                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            show(request)
                        } else {
                            cacheListener?.onCacheChange(this@AdmobNative)
                            adLoaderListener?.onLoaded()
                        }
                    }
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }
            })
            .withNativeAdOptions(adOptions)
            .build()

        // Requests only the shortfall. For example, maxAd 3 with one cached ad loads 2 more. With
        // 3 or more cached ads, no request is made and the cache is used directly.
        val maxAds = (request as? NativeAdRequest)?.maxAd ?: 1
        if (maxAds - listNative.size > 0) {
            loader.loadAds(com.google.android.gms.ads.AdRequest.Builder().build(), maxAds - listNative.size)
        } else {
            if (isAllowShow) show(request)
            else {
                cacheListener?.onCacheChange(this@AdmobNative)
                adLoaderListener?.onLoaded()
            }
        }
    }

    override fun isAllowShow(): Boolean {
        // In this class only onAdLoaded sets isLoaded, and it sets it to true.
        return isLoaded
    }

    override fun isReady(): Boolean {
        return listNative.isNotEmpty()
    }
}
