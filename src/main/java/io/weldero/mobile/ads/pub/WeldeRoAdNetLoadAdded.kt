package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.AdNet

/**
 * For a net just added to a held model: calls loadAd with the request as given.
 */
internal fun AdNet.runNetLoadAdded(adRequest: AdRequest) { loadAd(adRequest) }
