package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.AdNet

/**
 * For a net the model already held: calls loadAd with the request as given.
 */
internal fun AdNet.runNetLoadHeld(adRequest: AdRequest) { loadAd(adRequest) }
