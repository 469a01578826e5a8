package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode

// Shows the last ad network with a cached ad for the model with this key
internal fun runShow(
    weldeRoAd: WeldeRoAd, adRequest: AdRequest, key: String
) {
    // If no model matches the key, or none of its networks has a cache, the show listener gets
    // SHOW_ERROR.
    findCachedNet(weldeRoAd, key)?.showAd(
        adRequest
    ) ?: adRequest.adShowedListener?.onError(ErrorCode.SHOW_ERROR)
}

internal fun findCachedNet(weldeRoAd: WeldeRoAd, key: String) =
    weldeRoAd.listAdModel.firstOrNull { m -> m.id == key }?.adNets?.lastOrNull { n -> n.cache != null }
