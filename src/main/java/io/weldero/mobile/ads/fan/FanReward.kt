package io.weldero.mobile.ads.fan

import android.app.Activity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseReward
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

class FanReward(id: String, timeDelay: Long) : BaseReward(id, timeDelay) {
    private var rewardedVideoAd: RewardedVideoAd? = null
    // The showed listener of the request last given to show, which the SDK callbacks report to.
    private var adShowedListener: AdShowedListener? = null

    override fun show(request: AdRequest) {
        val activity = request.context
        adShowedListener = request.adShowedListener
        // Showing a rewarded ad needs an Activity context. Any other context fails with
        // SHOW_ERROR.
        if (!isAllowShow() || !isReady() || activity !is Activity) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        // A null SDK object, or a show the SDK refuses, reports SHOW_ERROR and nothing else.
        val shown = rewardedVideoAd?.show()
        if (shown != true) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        adShowed = true
        adShowedListener?.onAdShowed()
        // The cache is cleared on show, since a rewarded ad can be shown only once.
        cacheListener?.onCacheChange(null)
    }

    override fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val activity = request.context
        val adLoaderListener = request.adLoaderListener
        if (isReady()) {
            if (isAllowShow) {
                show(request)
            } else {
                cacheListener?.onCacheChange(this)
                adLoaderListener?.onLoaded()
            }
            return
        }
        // A new instance is created for each load, replacing the earlier reference.
        rewardedVideoAd = RewardedVideoAd(activity, id)
        val rewardedVideoAdListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
            // rewardedVideoAd is left non-null after a failed load.
            override fun onError(ad: Ad?, error: AdError) {
                isLoaded = false
                adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                cacheListener?.onCacheChange(null)
            }

            override fun onAdLoaded(ad: Ad) {
                loadTime = System.currentTimeMillis()
                isLoaded = true
                if (isAllowShow) {
                    adLoaderListener?.onLoaded()
                    show(request)
                } else {
                    cacheListener?.onCacheChange(this@FanReward)
                    adLoaderListener?.onLoaded()
                }
            }

            override fun onAdClicked(ad: Ad) { }

            override fun onLoggingImpression(ad: Ad) { }

            // Completion earns the reward while the ad is still on screen; closing, early or not,
            // marks the ad as hidden and records the show time.
            override fun onRewardedVideoCompleted() {
                adShowedListener?.onAdHide(null)
            }

            override fun onRewardedVideoClosed() {
                timeShowAd = System.currentTimeMillis()
                adShowed = false
                isLoaded = false
            }
        }
        rewardedVideoAd?.loadAd(
            rewardedVideoAd?.buildLoadAdConfig()?.withAdListener(rewardedVideoAdListener)?.build()
        )
    }
}
