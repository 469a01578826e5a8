package io.weldero.mobile.ads.base

import java.util.Date

abstract class BaseReward(id: String, timeDelay: Long) : BaseAd(id, timeDelay) {

    /** Utility method to check if ad was loaded less than n hours ago.  */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun isReady(): Boolean {
        return isLoaded && wasLoadTimeLessThanNHoursAgo(1)
    }

    /**
     * Rewarded ads keep their own companion state, apart from interstitials and open ads.
     */
    override fun isAllowShow(): Boolean {
        return timeShowAd == -1L || (System.currentTimeMillis() - timeShowAd >= timeDelay && !adShowed)
    }

    companion object {
        var timeShowAd: Long = -1
        var adShowed = false
    }
}
