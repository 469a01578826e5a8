/*
 * Forwards the outcome of loading from one ad source position to the request's own listener. On
 * any error except NO_AD it asks WeldeRoAd to try the source at the next index instead.
 */
package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class WeldeRoAdRequestNewListener(
    private val adRequest: AdRequest,
    private val weldeRoAd: WeldeRoAd,
    private val id: String,
    private val indexCurrent: Int
) : AdLoaderListener {
    override fun onLoaded() {
        adRequest.adLoaderListener?.onLoaded()
    }

    override fun onError(code: ErrorCode) {
        // NO_AD ends the chain here. The caller's listener receives it, and no later index is
        // tried.
        if (code == ErrorCode.NO_AD) {
            adRequest.adLoaderListener?.onError(code)
        } else {
            // Any other failure falls through to the next ad source
            weldeRoAd.loadAndShowAd(id, indexCurrent + 1, adRequest)
        }
    }
}
