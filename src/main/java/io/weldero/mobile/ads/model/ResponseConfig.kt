/*
 * Configuration entry holding integer network type and format codes, a frequency value and an id.
 */
package io.weldero.mobile.ads.model

data class ResponseConfig(val netType: Int, val format: Int, val frequency: Long, val id: String)
