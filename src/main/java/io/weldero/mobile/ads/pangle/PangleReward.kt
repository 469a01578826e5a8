/*
 * Adapts an SDK rewarded ad to BaseReward. loadAndShow reuses a ready ad or requests a new one.
 * show attaches an interaction listener that reports the reward outcome through the request's
 * adShowedListener. The stored ad is dropped and isLoaded reset as soon as it appears, so each
 * loaded ad is shown at most once. The class-level BaseReward fields adShowed and timeShowAd
 * track, across instances, whether a rewarded ad is on screen and when one was last dismissed.
 */
package io.weldero.mobile.ads.pangle

import android.app.Activity

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseReward
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import io.weldero.mobile.ads.utils.LogUtils

class PangleReward(id: String, timeDelay: Long) : BaseReward(id, timeDelay) {

    private var rewardedAd: PAGRewardedAd? = null

    override fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener
        // Needs base-class pacing and readiness plus an Activity context. If any check fails, the
        // caller gets SHOW_ERROR.
        if (isAllowShow() && isReady() && activity is Activity) {
            rewardedAd?.let {
                it.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
                    override fun onAdShowed() {
                        // This flag is shared through BaseReward. It stays true until dismissal
                        // resets it.
                        BaseReward.adShowed = true
                        adShowedListener?.onAdShowed()
                        cacheListener?.onCacheChange(null)
                        isLoaded = false
                        // Dropping the reference once the ad is visible means it cannot be shown
                        // again, so a fresh load is required before the next show.
                        rewardedAd = null
                    }

                    override fun onAdClicked() {}

                    override fun onAdDismissed() {
                        // Stores the dismissal time in a class-level field.
                        BaseReward.timeShowAd = System.currentTimeMillis()
                        BaseReward.adShowed = false
                    }
                    override fun onUserEarnedReward(item: PAGRewardItem) {
                        // onAdHide carries the reward name and amount on success and null on
                        // failure, so callers tell the two cases apart by nullness.
                        adShowedListener?.onAdHide(RewardModel(item.rewardName, item.rewardAmount))
                    }

                    override fun onUserEarnedRewardFail(errorCode: Int, errorMsg: String) {
                        adShowedListener?.onAdHide(null)
                    }
                })
            } ?:  adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            rewardedAd?.show(activity)
        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val adLoaderListener = request.adLoaderListener
        // A ready ad is reused without a new SDK request. It is either shown immediately or just
        // reported as loaded.
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else  adLoaderListener?.onLoaded()
            return
        }
        val requestAd = PAGRewardedRequest()
        // Debug builds load a fixed test placement instead of the configured id
        PAGRewardedAd.loadAd(if (LogUtils.isDebug) "980088192" else id,
            requestAd,
            object : PAGRewardedAdLoadListener {
                override fun onError(code: Int, message: String) {
                    cacheListener?.onCacheChange(null)
                    isLoaded = false
                    rewardedAd = null
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                }

                // With isAllowShow, the caller hears onLoaded and the ad is shown at once.
                // Otherwise it is cached through cacheListener before onLoaded.
                override fun onAdLoaded(pagRewardedAd: PAGRewardedAd) {
                    rewardedAd = pagRewardedAd
                    loadTime = System.currentTimeMillis()
                    isLoaded = true
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@PangleReward)
                        adLoaderListener?.onLoaded()
                    }
                }
            })
    }
}
