package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.AdNet

/**
 * Calls loadAd with the request as given.
 */
internal fun AdNet.runNetLoadFirst(adRequest: AdRequest) { loadAd(adRequest) }
