/*
 * Callbacks for ad display: the ad was shown, the ad was hidden with a possibly null RewardModel,
 * or display failed with an ErrorCode.
 */
package io.weldero.mobile.ads.interfaces

import androidx.annotation.Keep
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel

@Keep
interface AdShowedListener {
    fun onAdShowed()
    fun onAdHide(any: RewardModel?)
    fun onError(code: ErrorCode)
}
