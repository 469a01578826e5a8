/*
 * Wraps a DataEvent together with a package name and a time string.
 */
package io.weldero.mobile.ads.model

data class Event(val packageName: String, val data: DataEvent, val time: String)
