/*
 * Enumerates ad formats, each with a fixed integer code from 0 to 6.
 */
package io.weldero.mobile.ads.model

enum class AdFormat(val format: Int) {
    Interstitial(0),
    Rewarded(1),
    Rewarded_Interstitial(2),
    Native(3),
    App_Open(4),
    Banner(5),
    Custom(6)
}
