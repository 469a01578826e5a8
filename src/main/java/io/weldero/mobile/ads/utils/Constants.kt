/*
 * Holds shared compile-time constants: a limit, a polling delay, endpoint URL prefixes and
 * metadata key names.
 */
package io.weldero.mobile.ads.utils

object Constants {
    const val MAX_NET = 2
    /**
     * The L suffix makes the product a Long: 15 * 1000 gives 15000.
     */
    const val TIME_DELAY_PULL = 15 * 1000L
    const val URL_CONFIG = "https://config-host.example/?aid="
    const val URL_INIT = "https://ads-api.example/api/v1?aid="
    const val POST_EVENT = "https://"
    const val WELDERO_KEY = "io.weldero.key"
    const val WELDERO_KEY_DEBUG = "ICB7CiAgICAidUdhbWVJZCIgOiAiNDQ2MjIwMyIsCiAgICAicEFwcElkIiA6ICI4MDI1Njc3IgogIH0="
}
