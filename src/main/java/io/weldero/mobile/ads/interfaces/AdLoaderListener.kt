/*
 * Callback interface that reports whether an ad load finished or failed with an ErrorCode.
 */
package io.weldero.mobile.ads.interfaces

import androidx.annotation.Keep
import io.weldero.mobile.ads.model.ErrorCode

@Keep
interface AdLoaderListener {
    fun onLoaded()
    fun onError(code: ErrorCode)
}
