/*
 * Gives interstitial ads a one-hour freshness check and a show gate whose state lives in the
 * companion, so it is shared by every interstitial instance.
 */
package io.weldero.mobile.ads.base

import java.util.Date

abstract class BaseInterstitialAd(id: String, timeDelay: Long) : BaseAd(id, timeDelay) {

    /** Utility method to check if ad was loaded less than n hours ago.  */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Checks only the age: while loadTime is still -1 the difference exceeds an hour, so the
     * result is false until loadTime is set.
     */
    override fun isReady(): Boolean {
        return wasLoadTimeLessThanNHoursAgo(1)
    }

    /**
     * True if nothing has been shown yet; with timeDelay 30000 and a show 20000 ms ago, the result
     * is false.
     */
    override fun isAllowShow(): Boolean {
        return timeShowAd == -1L || (System.currentTimeMillis() - timeShowAd >= timeDelay && !adShowed)
    }

    companion object {
        var timeShowAd: Long = -1
        var adShowed = false
    }
}
