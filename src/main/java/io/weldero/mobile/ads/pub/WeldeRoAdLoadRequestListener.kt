/*
 * On failure this listener loads the same request again at the next network index, and it passes
 * success to the request's own listener.
 */
package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import java.util.concurrent.atomic.AtomicInteger

internal class WeldeRoAdLoadRequestListener(
    private val adRequest: AdRequest,
    private val weldeRoAd: WeldeRoAd,
    private val key: String,
    private val index: AtomicInteger
) : AdLoaderListener {
    override fun onLoaded() {
        adRequest.adLoaderListener?.onLoaded()
    }

    override fun onError(code: ErrorCode) {
        // NO_AD ends the chain, while any other error moves on to the next network; for example, a
        // failure at index 0 retries at index 1.
        if (code == ErrorCode.NO_AD) adRequest.adLoaderListener?.onError(code)
        else weldeRoAd.loadAd(key, index.incrementAndGet(), adRequest)
    }
}
