/*
 * Routes both entry points to the shared creative. The callback sets adShowed while the ad is on
 * screen and, on dismissal, stamps timeShowAd, from which the timeDelay wait is counted.
 */
package io.weldero.mobile.ads.directad

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd

class DirectAdInterstitial(id: String, timeDelay: Long) : BaseInterstitialAd(id, timeDelay) {
    private val creative = DirectAdCreative(this) { showing ->
        adShowed = showing
        if (!showing) timeShowAd = System.currentTimeMillis()
    }

    override fun show(request: AdRequest) = creative.show(request)

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) =
        creative.loadAndShow(isAllowShow, request)
}
