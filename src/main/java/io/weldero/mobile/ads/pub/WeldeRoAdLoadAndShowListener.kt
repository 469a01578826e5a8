/*
 * Turns a load into an immediate show: the caller's loader listener hears of the load first, then
 * helper.show displays the ad under the same key. Errors pass straight through and nothing is
 * shown.
 */
package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

internal class WeldeRoAdLoadAndShowListener(
    private val adRequest: AdRequest,
    private val helper: WeldeRoAd.WeldeRoAdControllerHelper,
    private val key: String
) : AdLoaderListener {
    override fun onLoaded() {
        adRequest.adLoaderListener?.onLoaded()
        helper.show(key, adRequest)
    }

    override fun onError(code: ErrorCode) {
        adRequest.adLoaderListener?.onError(code)
    }
}
