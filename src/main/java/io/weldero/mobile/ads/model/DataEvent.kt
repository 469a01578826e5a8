/*
 * Record of one ad event: ids, format, network type, show and loading times, click flag, ecpm, geo
 * and extra text.
 */
package io.weldero.mobile.ads.model

data class DataEvent(
    val id: String,
    val format: String,
    val netType: Int,
    val timeShow: Long,
    val isClick: Boolean,
    val ecpm: String,
    val adId: String,
    val geo: String,
    val timeLoading: Long,
    val ext: String
)
