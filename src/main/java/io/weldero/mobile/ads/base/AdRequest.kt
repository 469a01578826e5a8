/*
 * Carries the settings for one ad load or show: the context, an optional container view, the two
 * listeners and whether a next load is allowed. Values are set on the Builder and copied once into
 * read-only properties when build passes it to the constructor, so later Builder calls do not
 * change a built request.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
open class AdRequest(builder: Builder) {
    val adLoaderListener: AdLoaderListener? = builder.adLoaderListener
    val adShowedListener: AdShowedListener? = builder.adShowedListener
    val context: Context = builder.context
    val view: ViewGroup? = builder.view
    val isAllowLoadNext: Boolean = builder.isAllowLoadNext

    @Keep
    open class Builder(val context: Context) {
        var adLoaderListener: AdLoaderListener? = null
            protected set
        var adShowedListener: AdShowedListener? = null
            protected set
        var view: ViewGroup? = null
            private set
        /**
         * Defaults to true, so a request built without calling isAllowLoadNext allows the next
         * load.
         */
        var isAllowLoadNext: Boolean = true
            protected set

        open fun adLoaderListener(adLoaderListener: AdLoaderListener?) = apply {
            this.adLoaderListener = adLoaderListener
        }

        open fun adShowedListener(adShowedListener: AdShowedListener?) = apply {
            this.adShowedListener = adShowedListener
        }

        open fun withView(view: ViewGroup?) = apply {
            this.view = view
        }

        open fun isAllowLoadNext(isAllowLoadNext: Boolean) = apply {
            this.isAllowLoadNext = isAllowLoadNext
        }

        open fun build() = AdRequest(this)
    }

    /**
     * Copies every value except the loader listener, which is replaced by the argument; clone()
     * with no argument gives a copy with no loader listener.
     */
    open fun clone(adLoaderListener: AdLoaderListener? = null): AdRequest {
        return Builder(context)
            .withView(view)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .build()
    }

}
