/*
 * Enumerates ad network types, each with a fixed integer code from 0 to 7.
 */
package io.weldero.mobile.ads.model

enum class NetType(val type: Int) {
    Direct(0),
    RTB(1),
    Admob(2),
    Fan(3),
    MAX(4),
    Unity(5),
    Pangle(6),
    Custom(7)
}
