/*
 * Ad type built on BaseAd whose readiness mirrors the inherited isLoaded flag and whose
 * isAllowShow always returns true. Its show and loadAndShow perform no work.
 */
package io.weldero.mobile.ads.rtbad.base

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseAd

class RTBAdCustom(
    id: String,
    timeDelay: Long
) : BaseAd(id, timeDelay) {

    override fun show(request: AdRequest) {
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
    }

    override fun isAllowShow(): Boolean {
        return true
    }

    override fun isReady(): Boolean {
        return isLoaded
    }
}
