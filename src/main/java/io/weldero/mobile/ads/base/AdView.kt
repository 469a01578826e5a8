package io.weldero.mobile.ads.base

import androidx.annotation.Keep

/**
 * Lifecycle hooks for a custom ad view: loading state, filling with the ad body, and error state.
 */
@Keep
abstract class AdView {

    /**
     * Called when the adView is loading
     */
    abstract fun loading()

    /**
     * Called when the adView is filling
     */
    abstract fun fillView(bodyAd: Any)

    /**
     * Called when the adView is error
     */
    abstract fun onError()
}
