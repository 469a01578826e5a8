/*
 * Holds the native-ad options (layout size, call-to-action color, background resource, how many
 * ads to keep) on top of the base AdRequest options. They are filled in through a fluent Builder
 * and copied into read-only fields when the request is built. The Builder re-declares the base
 * setters only to return itself, so base and native options can be chained in any order before
 * build(). clone rebuilds an equal request through the same Builder, swapping only the loader
 * listener.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
class NativeAdRequest(builder: Builder) : AdRequest(builder) {
    /**
     * Defaults to Small when the builder's sizeType is never called; the tests expect a plain
     * AdRequest to get a layout of the same height.
     */
    val sizeType: Type = builder.sizeType
    /**
     * -1 means no custom call-to-action color; the native layouts are then left as inflated.
     */
    val colorCTA: Int = builder.colorCTA
    /**
     * -1 means no background resource.
     */
    val backgroundResource: Int = builder.backgroundResource
    /**
     * How many native ads to keep loaded.
     */
    val maxAd: Int = builder.maxAd

    /**
     * Declared in growing order; the native test measures each size taller than the one before it.
     */
    @Keep
    enum class Type {
        Small,
        Medium,
        Big
    }

    @Keep
    open class Builder(context: Context) : AdRequest.Builder(context) {
        var sizeType: Type = Type.Small
            private set
        var colorCTA: Int = -1
            private set
        var backgroundResource: Int = -1
            private set
        /**
         * Defaults to one ad; no lower bound is checked here, so zero or a negative count passes
         * through unchanged.
         */
        var maxAd: Int = 1
            private set

        fun sizeType(sizeType: Type) = apply {
            this.sizeType = sizeType
        }

        fun colorCTA(colorCTA: Int) = apply {
            this.colorCTA = colorCTA
        }

        fun backgroundResource(backgroundResource: Int) = apply {
            this.backgroundResource = backgroundResource
        }

        fun maxAd(maxAd: Int) = apply {
            this.maxAd = maxAd
        }

        /**
         * These overrides narrow the return type to this Builder, so sizeType, colorCTA and the
         * other native setters stay reachable after a base setter in the same chain.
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

        /**
         * The constructor reads each builder field into a val, so changing the builder after
         * build() does not alter a request that was already built.
         */
        override fun build() = NativeAdRequest(this)
    }

    /**
     * Every native field is copied except the loader listener, which comes from the argument.
     */
    override fun clone(adLoaderListener: AdLoaderListener?): AdRequest {
        // A fresh Builder on the same context gives a separate request, so the original keeps its
        // own loader listener.
        return Builder(context)
            .sizeType(sizeType)
            .colorCTA(colorCTA)
            .backgroundResource(backgroundResource)
            .maxAd(maxAd)
            .withView(view)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .build()
    }
}
