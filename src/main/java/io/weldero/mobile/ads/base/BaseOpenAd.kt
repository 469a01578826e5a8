/*
 * Gives app-open ads a four-hour freshness check and a show gate kept in its own companion,
 * separate from the interstitial one.
 */
package io.weldero.mobile.ads.base

import java.util.Date

abstract class BaseOpenAd(id: String, timeDelay: Long) : BaseAd(id, timeDelay) {

    /** Utility method to check if ad was loaded less than n hours ago.  */
    protected fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun isReady(): Boolean {
        // Unlike the interstitial check, this also requires isLoaded; an ad loaded 5 hours ago
        // fails the 4-hour test.
        return isLoaded && wasLoadTimeLessThanNHoursAgo(4)
    }

    override fun isAllowShow(): Boolean {
        return timeShowAd == -1L || (System.currentTimeMillis() - timeShowAd >= timeDelay && !adShowed)
    }

    companion object {
        var timeShowAd: Long = -1
        var adShowed = false
    }
}
