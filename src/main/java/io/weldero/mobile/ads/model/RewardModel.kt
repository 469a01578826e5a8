/*
 * Reward data passed to AdShowedListener.onAdHide, made of a type string and an integer amount.
 */
package io.weldero.mobile.ads.model

import androidx.annotation.Keep

@Keep
data class RewardModel(val type: String, val amount: Int)
