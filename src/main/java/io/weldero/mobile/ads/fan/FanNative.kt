/*
 * Wraps a Facebook Audience Network native ad so that one ad can be loaded, cached and later drawn
 * into a caller's container. loadAndShow puts up a shimmer placeholder sized by the request,
 * creates a NativeAd and starts its load. The load callbacks set isLoaded and loadTime, then
 * either show the ad at once or hand this object to cacheListener. show needs a loaded ad and a
 * view: it builds a NativeAdLayout from one of three layouts, fills in the ad's text, registers
 * the clickable views and may start the next load. The nativeAd field links the two paths, and a
 * failed load sets it back to null.
 */
package io.weldero.mobile.ads.fan

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseNativeAd
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode

class FanNative(id: String, timeDelay: Long) : BaseNativeAd(id, timeDelay) {
    /**
     * Null until loadAndShow creates an ad, and set to null again by a load error; isReady checks
     * only this field.
     */
    private var nativeAd: NativeAd? = null

    override fun show(request: AdRequest) {
        val view = request.view
        val activity = request.context
        val adShowedListener = request.adShowedListener
        // isAllowShow already includes isReady, so a null ad and an ad created but not yet loaded
        // both report LOADED_ERROR here.
        if (!isAllowShow() || !isReady()) {
            adShowedListener?.onError(ErrorCode.LOADED_ERROR)
            return
        }
        view?.also {
            // A request that is not a NativeAdRequest, or has no size type, gets the small layout.
            nativeAd?.let { nativeAd ->
                val layoutRes = when ((request as? NativeAdRequest)?.sizeType) {
                    NativeAdRequest.Type.Big -> R.layout.facebook_native_big
                    NativeAdRequest.Type.Medium -> R.layout.facebook_native_medium
                    else -> R.layout.facebook_native_small
                }
                // Detaches the ad from any views it was registered with on an earlier show before
                // it is registered with new ones.
                nativeAd.unregisterView()

                val adView =
                    NativeAdLayout(activity).apply {
                        // The height is 280 dp for all three layouts; only the width follows the
                        // parent.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            AppLovinSdkUtils.dpToPx(activity, 280)
                        )
                    }
                // Views already in the container stay there, so each show adds one more
                // NativeAdLayout.
                view.addView(adView)
                // Add the ad content into the NativeAdLayout.
                val inflater = LayoutInflater.from(activity)
                // Inflate the ad content
                val adContentView =
                    inflater.inflate(layoutRes, adView, false) as ConstraintLayout
                // The inflate above passes adView only so the layout params fit it, and
                // attachToRoot false stops it being attached twice; this line does the attaching.
                adView.addView(adContentView)
                val adChoicesContainer =
                    adContentView.findViewById<LinearLayout>(R.id.ad_choices_container)
                val adOptionsView =
                    AdOptionsView(
                        activity,
                        nativeAd,
                        adView
                    )
                // The container is cleared first so that the AdOptionsView at index 0 is its only
                // child.
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                val nativeAdIcon = adContentView.findViewById<MediaView>(R.id.ad_icon)
                val nativeAdTitle = adContentView.findViewById<TextView>(R.id.ad_headline)
                val nativeAdMedia = adContentView.findViewById<MediaView>(R.id.ad_media)
                val nativeAdSocialContext =
                    adContentView.findViewById<TextView>(R.id.native_ad_social_context)
                val nativeAdBody = adContentView.findViewById<TextView>(R.id.ad_body)
                val sponsoredLabel =
                    adContentView.findViewById<TextView>(R.id.native_ad_sponsored_label)
                val nativeAdCallToAction = adContentView.findViewById<Button>(R.id.ad_call_to_action)

                nativeAdTitle.text = nativeAd.advertiserName
                nativeAdBody.text = nativeAd.adBodyText
                nativeAdSocialContext.text = nativeAd.adSocialContext
                // INVISIBLE keeps the button's space so the layout does not shift; its text is
                // still set.
                nativeAdCallToAction.visibility =
                    if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = nativeAd.adCallToAction
                sponsoredLabel.text = nativeAd.sponsoredTranslation

                if (request is NativeAdRequest) {
                    // -1 means no custom colour; the colour tints the button and, if the layout
                    // has one, the tv_ads view.
                    if (request.colorCTA != -1) {
                        nativeAdCallToAction?.backgroundTintList =
                            ColorStateList.valueOf(request.colorCTA)
                        adContentView.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList =
                            ColorStateList.valueOf(request.colorCTA)
                    }
                    if (request.backgroundResource != -1) {
                        adContentView.setBackgroundResource(request.backgroundResource)
                    }
                }

                // Only the title and button are clickable; media and icon are passed as their own
                // arguments.
                val clickableViews: ArrayList<View> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                nativeAd.registerViewForInteraction(
                    adContentView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews
                )

                adShowedListener?.onAdShowed()
                // The next load gets a request built from the context alone, with no view and no
                // listeners.
                if (request.isAllowLoadNext) {
                    load(AdRequest(AdRequest.Builder(activity)))
                }
            } ?: adShowedListener?.onError(ErrorCode.LOADED_ERROR)
            // Runs after both branches, so the cache is cleared even when the ad was null;
            // NO_VIEW_TO_ATTACH is reported only when view is null.
            cacheListener?.onCacheChange(null)
        } ?: adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
    }

    /**
     * isLoaded is set only by the load callbacks in loadAndShow.
     */
    override fun isAllowShow(): Boolean {
        return isReady() && isLoaded
    }

    override fun isReady(): Boolean {
        return nativeAd != null
    }

    /**
     * With isAllowShow false, a ready ad is offered to cacheListener and onLoaded is reported
     * instead of showing it.
     */
    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val view = request.view
        val activity = request.context
        val adLoaderListener = request.adLoaderListener
        // A loaded ad is used as is, with no new request. The shimmer placeholder and the load
        // below are skipped; one still loading is replaced by a new load.
        if (isReady() && isLoaded) {
            if (isAllowShow) {
                show(request)
            } else {
                cacheListener?.onCacheChange(this)
                adLoaderListener?.onLoaded()
            }
            return
        }

        // The placeholder is drawn only when there is a view. For requests that are not
        // NativeAdRequest, the colour and background fall back to -1, which means no custom
        // styling.
        view?.let {
            when ((request as? NativeAdRequest)?.sizeType) {
                NativeAdRequest.Type.Big -> loadShimmerNative(
                    activity,
                    view,
                    R.layout.shimmer_native_big,
                    (request as? NativeAdRequest)?.colorCTA ?: -1,
                    (request as? NativeAdRequest)?.backgroundResource ?: -1
                )

                NativeAdRequest.Type.Medium -> loadShimmerNative(
                    activity,
                    view,
                    R.layout.shimmer_native_medium,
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

        // Assigning a new NativeAd makes isReady true before the load ends, and isAllowShow stays
        // false until onAdLoaded.
        nativeAd = NativeAd(activity, id)
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media along with the load.
        nativeAd?.loadAd(
            nativeAd?.buildLoadAdConfig()?.withAdListener(object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {

                }

                // Clearing nativeAd makes isReady false, so the next loadAndShow starts a fresh
                // load.
                override fun onError(ad: Ad, adError: AdError) {
                    isLoaded = false
                    nativeAd = null
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    cacheListener?.onCacheChange(null)
                }

                // When the ad is shown at once, onLoaded is reported before show, so the showed
                // listener hears back after the loader listener.
                override fun onAdLoaded(ad: Ad) {
                    isLoaded = true
                    loadTime = System.currentTimeMillis()
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@FanNative)
                        adLoaderListener?.onLoaded()
                    }
                }

                // Clicks and impressions are not passed on to any listener.
                override fun onAdClicked(ad: Ad) {

                }

                override fun onLoggingImpression(ad: Ad) {

                }
            })?.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)?.build()
        )


    }
}
