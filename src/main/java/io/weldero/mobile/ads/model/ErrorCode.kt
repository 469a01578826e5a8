/*
 * Failure reasons passed to onError on the loader and showed listeners.
 */
package io.weldero.mobile.ads.model

import androidx.annotation.Keep

@Keep
enum class ErrorCode {
    NOT_SUPPORT_AD_FORMAT,
    INIT_ERROR,
    NO_AD,
    SHOW_ERROR,
    LOADED_ERROR,
    NO_VIEW_TO_ATTACH
}
