package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.AdNet

/**
 * For the first net of a new model: calls loadAd with the request as given.
 */
internal fun AdNet.runNetLoadNewModel(adRequest: AdRequest) { loadAd(adRequest) }
