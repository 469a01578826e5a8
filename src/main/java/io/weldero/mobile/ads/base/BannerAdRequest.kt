/*
 * Extends the ad request with banner settings: a tag, a position, a call-to-action color and a
 * background resource. Its Builder overrides the inherited setters only to return the banner
 * Builder type, so a chain can mix base and banner setters in any order before build. clone copies
 * all of these fields into a new banner request.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
class BannerAdRequest(builder: Builder) : AdRequest(builder) {
    val tag: AdTag? = builder.tag
    val adPosition: AdPosition? = builder.adPosition
    val colorCTA: Int = builder.colorCTA
    val backgroundResource: Int = builder.backgroundResource

    @Keep
    enum class AdTag(val tag: String) {
        Collapsible("collapsible"),
        Inline("inline")
    }

    @Keep
    enum class AdPosition(val position: String) {
        Top("top"),
        Bottom("bottom")
    }

    @Keep
    open class Builder(context: Context) : AdRequest.Builder(context) {
        var tag: AdTag? = null
            private set
        var adPosition: AdPosition? = null
            private set
        /**
         * -1 marks an unset color; the shimmer helpers in BaseBannerAd and BaseNativeAd skip
         * tinting when they receive -1.
         */
        var colorCTA: Int = -1
            private set
        /**
         * -1 likewise means no background resource, so the shimmer helpers do not call
         * setBackgroundResource.
         */
        var backgroundResource: Int = -1
            private set

        fun tag(tag: AdTag?) = apply {
            this.tag = tag
        }

        fun adPosition(adPosition: AdPosition?) = apply {
            this.adPosition = adPosition
        }

        fun colorCTA(colorCTA: Int) = apply {
            this.colorCTA = colorCTA
        }

        fun backgroundResource(colorBackground: Int) = apply {
            this.backgroundResource = colorBackground
        }

        /**
         * Calls the base setter, which stores the value, and returns this as Builder so
         * banner-only setters such as tag stay callable afterwards.
         */
        override fun adLoaderListener(adLoaderListener: AdLoaderListener?): Builder {
            super.adLoaderListener(adLoaderListener)
            return this
        }

        override fun adShowedListener(adShowedListener: AdShowedListener?): Builder {
            super.adShowedListener(adShowedListener)
            return this
        }

        override fun withView(view: ViewGroup?): Builder {
            super.withView(view)
            return this
        }

        override fun isAllowLoadNext(isAllowLoadNext: Boolean): Builder {
            super.isAllowLoadNext(isAllowLoadNext)
            return this
        }

        override fun build() = BannerAdRequest(this)
    }

    /**
     * Keeps the null default from the base declaration, so clone() without an argument drops the
     * loader listener while copying every banner setting.
     */
    override fun clone(adLoaderListener: AdLoaderListener?): AdRequest {
        return Builder(context)
            .tag(tag)
            .adPosition(adPosition)
            .colorCTA(colorCTA)
            .backgroundResource(backgroundResource)
            .withView(view)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .build()
    }
}
