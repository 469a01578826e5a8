/*
 * Holds an id and a mutable list of AdNet entries, which is a new empty list for each instance
 * unless one is passed in.
 */
package io.weldero.mobile.ads.model

data class AdModel(val adNets: MutableList<AdNet> = mutableListOf(), val id: String)
