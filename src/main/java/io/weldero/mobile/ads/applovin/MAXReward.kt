/*
 * Wraps an AppLovin MAX rewarded ad. loadAndShow gets the SDK rewarded instance for the ad unit,
 * attaches a listener and starts loading, and show presents the ad once it is loaded. Both loading
 * and showing need an Activity context: any other context fails at load with LOADED_ERROR and at
 * show with SHOW_ERROR. The listener updates the loaded, showed and timing state from BaseReward
 * and forwards outcomes to the listener saved by the latest show call, including the earned reward
 * as a RewardModel.
 */
package io.weldero.mobile.ads.applovin

import android.app.Activity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseReward
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel

class MAXReward(id: String, timeDelay: Long) : BaseReward(id, timeDelay) {
    /**
     * The instance being loaded or shown. It is set just before loadAd and cleared when a load
     * fails.
     */
    private var maxAd: MaxRewardedAd? = null
    // The showed listener of the request last given to show, which the SDK callbacks report to.
    private var adShowedListener: AdShowedListener? = null

    override fun show(request: AdRequest) {
        val activity = request.context
        adShowedListener = request.adShowedListener

        if (!isAllowShow() || !isReady() || activity !is Activity) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        // A null maxAd also reports SHOW_ERROR rather than doing nothing.
        maxAd?.showAd() ?: adShowedListener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val activity           = request.context
        val adLoaderListener   = request.adLoaderListener

        if (isReady()) {
            // An ad that is already loaded is reused instead of being loaded again.
            if (isAllowShow) show(request) else adLoaderListener?.onLoaded()
            return
        }

        if (activity is Activity) {
            // The listener below captures this request and isAllowShow, so load callbacks report
            // to this request's loader listener.
            val rewardedAd = MaxRewardedAd.getInstance(id, activity)
            rewardedAd.setListener(object : MaxRewardedAdListener {

                override fun onAdLoaded(ad: MaxAd) {
                    loadTime = System.currentTimeMillis()
                    isLoaded = true

                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        this@MAXReward.show(request = request)
                    }  else {
                        cacheListener?.onCacheChange(this@MAXReward)
                        adLoaderListener?.onLoaded()
                    }
                }

                // Once displayed, the ad counts as used: it is no longer loaded and is removed
                // from the cache, while adShowed stays true until onAdHidden.
                override fun onAdDisplayed(ad: MaxAd) {
                    adShowed = true
                    adShowedListener?.onAdShowed()
                    isLoaded = false
                    cacheListener?.onCacheChange(null)
                }
                override fun onAdHidden(ad: MaxAd) {
                    // Here timeShowAd is stamped when the ad is hidden, not when it is displayed.
                    timeShowAd = System.currentTimeMillis()
                    adShowed = false
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    isLoaded = false
                    maxAd = null
                    cacheListener?.onCacheChange(null)
                    adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    // The ad that failed to display is no longer counted as loaded.
                    isLoaded = false
                    adShowedListener?.onError(ErrorCode.SHOW_ERROR)
                }

                override fun onAdClicked(ad: MaxAd) {
                    // no-op
                }

                override fun onRewardedVideoStarted(ad: MaxAd) {
                    // no-op
                }

                override fun onRewardedVideoCompleted(ad: MaxAd) {
                    // no-op
                }

                // The reward reaches the caller through onAdHide, carrying the reward's label and
                // amount. This callback is separate from onAdHidden, which only updates the timing
                // and showed state.
                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    adShowedListener?.onAdHide(RewardModel(reward.label, reward.amount))
                }
            })
            // Stored before loadAd so that show can reach the ad once onAdLoaded fires.
            maxAd = rewardedAd
            maxAd?.loadAd()
            return
        }

        // A context that is not an Activity cannot load a rewarded ad here, so LOADED_ERROR is
        // reported.
        adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
    }
}
