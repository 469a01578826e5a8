/*
 * Starts loading at network index 0 with a cloned request whose listener shows the ad once it has
 * loaded.
 */
package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest

internal fun runLoadAndShow(
    weldeRoAd: WeldeRoAd,
    key: String,
    adRequest: AdRequest,
    helper: WeldeRoAd.WeldeRoAdControllerHelper
) {
    weldeRoAd.loadAndShowAd(
        key,
        0,
        adRequest.clone(WeldeRoAdLoadAndShowListener(adRequest, helper, key))
    )
}
