package io.weldero.mobile.ads.model

/**
 * adNets defaults to an empty list, so callers must handle none.
 */
data class AdModel(val adNets: List<AdNet> = mutableListOf(), val id: String)
