/*
 * Loads a Pangle native ad and renders it into one of three inflated layouts (small, medium or
 * big), chosen from the request's size type. While the SDK request runs, loadAndShow draws a
 * matching shimmer placeholder in the request's view. It then stores the ad and either renders it
 * at once or offers the instance to the cache. show fills the layout's text, icon, button and
 * ad-logo views from the ad data, registers them with the SDK for impressions and clicks, applies
 * optional CTA color and background overrides, and adds the layout to the target view. The cache
 * entry is cleared on the SDK's show callback and on load error.
 */
package io.weldero.mobile.ads.pangle

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest

import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseNativeAd
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.task.ImageLoader
import io.weldero.mobile.ads.utils.LogUtils

class PangleNative(id: String, timeDelay: Long) : BaseNativeAd(id, timeDelay) {
    /**
     * Set on each successful load and never cleared in this class, so readiness rests on isLoaded
     * alone.
     */
    private var pagNativeAd: PAGNativeAd? = null
    override fun show(request: AdRequest) {
        val adShowedListener = request.adShowedListener
        // isAllowShow already calls isReady, so this check amounts to isLoaded plus a non-null
        // pagNativeAd.
        if (isReady() && isAllowShow()) {
            val view: ViewGroup? = request.view
            val activity: Context = request.context
            if (view != null) {
                // Any request that is not a NativeAdRequest falls back to the Small layout.
                val sizeNative =
                    (request as? NativeAdRequest)?.sizeType ?: NativeAdRequest.Type.Small
                // Inflated with a null parent, so the XML root's layout attributes are ignored and
                // view supplies default layout params when the layout is added at the end.
                val layout: View = when (sizeNative) {
                    NativeAdRequest.Type.Medium -> LayoutInflater.from(activity)
                        .inflate(R.layout.pangle_native_medium, null)

                    NativeAdRequest.Type.Big -> LayoutInflater.from(activity)
                        .inflate(R.layout.pangle_native_big, null)

                    else -> LayoutInflater.from(activity)
                        .inflate(R.layout.pangle_native_small, null)
                }

                // Locate the view that will hold the headline.
                val mTitle = layout.findViewById<TextView>(R.id.ad_headline)
                // Locate the view that will hold the body.
                val mDescription = layout.findViewById<TextView>(R.id.ad_advertiser)
                // Locate the view that will hold the app icon.
                val mIcon = layout.findViewById<ImageView>(R.id.ad_icon)
                // mDislike holds the ad_media view; it is registered below both as a creative view
                // and as the dislike view passed to the SDK.
                val mDislike = layout.findViewById<ImageView>(R.id.ad_media)
                // Locate the view for the call to action button.
                val mCreativeButton = layout.findViewById<Button>(R.id.ad_call_to_action)
                val mAdLogoView = layout.findViewById<RelativeLayout>(R.id.ad_logo)
                val mImageOrVideoView = layout.findViewById<FrameLayout>(R.id.ad_video)

                // The non-null assertion holds because isAllowShow required pagNativeAd to be set.
                val adData: PAGNativeAdData = pagNativeAd!!.nativeAdData
                mTitle.text = adData.title
                mDescription.text = adData.description

                val image: PAGImageItem? = adData.icon
                // The icon is loaded only when a URL exists; otherwise mIcon keeps whatever the
                // inflated layout gives it.
                if (image != null && image.imageUrl != null) {
                    ImageLoader(mIcon).execute(image.imageUrl)
                }
                // TextUtils.isEmpty also treats null as empty, so a missing or blank buttonText
                // falls back to the download string resource.
                mCreativeButton.text = if (TextUtils.isEmpty(adData.buttonText)) {
                    activity.resources.getString(R.string.download)
                } else {
                    adData.buttonText
                }

                // The cast requires the SDK's logo view to be an ImageView; it fills the whole
                // ad_logo container.
                val adLogoView: ImageView = adData.adLogoView as ImageView
                val lp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                mAdLogoView.addView(adLogoView, lp)

                // All seven located views, including the ad_media and ad_video containers, are
                // passed to the SDK as the ad's creative views.
                val creativeViewList = ArrayList<View>()
                creativeViewList.add(mTitle)
                creativeViewList.add(mDescription)
                creativeViewList.add(mIcon)
                creativeViewList.add(mDislike)
                creativeViewList.add(mCreativeButton)
                creativeViewList.add(mAdLogoView)
                creativeViewList.add(mImageOrVideoView)

                val clickViewList = ArrayList<View>()
                // Only this is click
                clickViewList.add(mCreativeButton)
                // Registration happens before the layout is attached to view; the SDK's onAdShowed
                // callback later removes this instance from the cache and informs the show
                // listener.
                pagNativeAd?.registerViewForInteraction(
                    layout as ViewGroup,
                    clickViewList,
                    creativeViewList,
                    mDislike,
                    object : PAGNativeAdInteractionListener {
                        override fun onAdShowed() {
                            cacheListener?.onCacheChange(null)
                            adShowedListener?.onAdShowed()
                        }

                        override fun onAdDismissed() {
                            //nothing
                        }

                        override fun onAdClicked() {
                            //nothing
                        }
                    })

                if (request is NativeAdRequest) {
                    // A value of -1 means no override. Otherwise the same tint goes to the button
                    // and to an optional tv_ads label; the safe call skips the label in layouts
                    // that lack it.
                    if (request.colorCTA != -1) {
                        val colors: ColorStateList = ColorStateList.valueOf(request.colorCTA)
                        mCreativeButton.backgroundTintList = colors
                        layout.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList = colors
                    }
                    // Again -1 means no override; the resource replaces the button's background
                    // drawable.
                    if (request.backgroundResource != -1) {
                        mCreativeButton.setBackgroundResource(request.backgroundResource)
                    }
                }
                view.addView(layout)
            } else {
                adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            }
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun isAllowShow(): Boolean {
        return isReady() && pagNativeAd != null
    }

    override fun isReady(): Boolean {
        return isLoaded
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val view: ViewGroup? = request.view
        val activity: Context = request.context
        val adLoaderListener = request.adLoaderListener
        // A ready ad is reused without a new request; in the no-show branch the cache is notified
        // again before onLoaded, unlike the banner and interstitial paths.
        if (isReady()) {
            if (isAllowShow) {
                this.show(request)
            } else {
                cacheListener?.onCacheChange(this)
                adLoaderListener?.onLoaded()
            }
        } else {
            // The placeholder is drawn only when there is a target view. Its layout follows the
            // same size choice that show makes, and colorCTA and backgroundResource default to -1
            // for a request that is not a NativeAdRequest.
            if (view != null) {
                val sizeNative =
                    (request as? NativeAdRequest)?.sizeType ?: NativeAdRequest.Type.Small
                when (sizeNative) {
                    NativeAdRequest.Type.Medium -> {
                        loadShimmerNative(
                            activity,
                            view,
                            R.layout.shimmer_native_medium,
                            (request as? NativeAdRequest)?.colorCTA ?: -1,
                            (request as? NativeAdRequest)?.backgroundResource ?: -1
                        )
                    }

                    NativeAdRequest.Type.Big -> {
                        loadShimmerNative(
                            activity,
                            view,
                            R.layout.shimmer_native_big,
                            (request as? NativeAdRequest)?.colorCTA ?: -1,
                            (request as? NativeAdRequest)?.backgroundResource ?: -1
                        )
                    }

                    else -> {
                        loadShimmerNative(
                            activity,
                            view,
                            R.layout.shimmer_native_small,
                            (request as? NativeAdRequest)?.colorCTA ?: -1,
                            (request as? NativeAdRequest)?.backgroundResource ?: -1
                        )
                    }
                }
            }
            val requestAd = PAGNativeRequest()
            // In debug builds a fixed slot id replaces the configured id.
            PAGNativeAd.loadAd(
                if (LogUtils.isDebug) "980088216" else id,
                requestAd,
                object : PAGNativeAdLoadListener {
                    override fun onError(code: Int, message: String) {
                        // A failed load clears the cache entry and isLoaded but leaves any earlier
                        // pagNativeAd in place; the false isLoaded is what makes show fail.
                        cacheListener?.onCacheChange(null)
                        isLoaded = false
                        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                    }

                    override fun onAdLoaded(pagNativeAd: PAGNativeAd) {
                        this@PangleNative.pagNativeAd = pagNativeAd
                        isLoaded = true
                        this@PangleNative.loadTime = System.currentTimeMillis()
                        // With isAllowShow, onLoaded fires before show renders into the view;
                        // otherwise the instance goes to the cache first and onLoaded follows.
                        if (isAllowShow) {
                            adLoaderListener?.onLoaded()
                            this@PangleNative.show(request)
                        } else {
                            cacheListener?.onCacheChange(this@PangleNative)
                            adLoaderListener?.onLoaded()
                        }
                    }
                })
        }
    }
}
