/*
 * Wraps an AdMob rewarded ad behind the shared reward interface. loadAndShow either reuses an ad
 * that is already loaded or starts RewardedAd.load; a successful load keeps the ad and then either
 * shows it at once or offers this instance to the cache listener. show installs full-screen
 * callbacks that update the inherited adShowed and timeShowAd state and tell the request's showed
 * listener about showing, failure and the earned reward. The cache listener is told null once an
 * ad is handed over for showing.
 */
package io.weldero.mobile.ads.admob

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseReward
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import io.weldero.mobile.ads.utils.LogUtils

internal class AdmobReward(
    id: String,
    timeDelay: Long
) : BaseReward(id, timeDelay) {

    /**
     * Holds the ad between load and show; it is set in onAdLoaded and cleared only when a load
     * fails.
     */
    private var mRewardedAd: RewardedAd? = null

    override fun show(request: AdRequest) {

        val activity = request.context
        val adShowedListener = request.adShowedListener

        // Showing needs an Activity, so a request whose context is any other kind of Context takes
        // the error branch even with an ad ready.
        if (isAllowShow() && isReady() && activity is Activity) {
            mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Stamping the time on dismissal means timeShowAd marks the end of the last
                    // showing rather than its start.
                    timeShowAd = System.currentTimeMillis()
                    adShowed = false
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    adShowed = false
                    adShowedListener?.onError(ErrorCode.SHOW_ERROR)
                    cacheListener?.onCacheChange(null)
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    adShowed = true
                    adShowedListener?.onAdShowed()
                    cacheListener?.onCacheChange(null)
                }


            }
            // The reward callback reports the item's type and amount through onAdHide. The elvis
            // branch runs only when mRewardedAd is null, because show itself returns Unit.
            mRewardedAd?.show(activity) { rewardItem ->
                adShowedListener?.onAdHide(
                    RewardModel(
                        rewardItem.type,
                        rewardItem.amount
                    )
                )
            } ?: adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            // The cache listener is cleared right after the ad is handed to the SDK, before any of
            // the callbacks above can fire.
            cacheListener?.onCacheChange(null)

        } else {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        }


    }

    override fun loadAndShow(
        isAllowShow: Boolean,
        request: AdRequest
    ) {

        val activity = request.context
        val adLoaderListener = request.adLoaderListener


        // A ready ad is reused without a new request: with isAllowShow it goes straight to show,
        // otherwise the loader listener is only told it is loaded.
        if (isReady()) {
            if (isAllowShow)
                show(request)
            else
                adLoaderListener?.onLoaded()
            return
        }
        // The SDK's request class is written out in full because the name AdRequest already refers
        // to this library's request type.
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()

        // Debug builds load Google's test rewarded ad unit instead of the real one.
        RewardedAd.load(
            activity,
            if (LogUtils.isDebug) "ca-app-pub-3940256099942544/5224354917" else id,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoaded = false
                    mRewardedAd = null
                    adLoaderListener?.onError(
                        ErrorCode.LOADED_ERROR
                    )
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // loadTime is set only on success, so it always belongs to the ad stored in
                    // mRewardedAd.
                    loadTime = System.currentTimeMillis()
                    mRewardedAd = rewardedAd
                    isLoaded = true
                    // With isAllowShow, the loader listener hears onLoaded before show runs, so a
                    // later show failure reaches the showed listener after loading has already
                    // been reported as a success.
                    if (isAllowShow) {
                        adLoaderListener?.onLoaded()
                        show(request)
                    } else {
                        cacheListener?.onCacheChange(this@AdmobReward)
                        adLoaderListener?.onLoaded()
                    }
                }
            })

    }

}
