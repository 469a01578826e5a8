/*
 * Checks a debug init with no manifest key. The init listener must get onDone exactly once. The
 * privacy flags set on the manager must reach AppLovin's privacy settings, and Unity and Pangle
 * must start with their debug ids. The SDK calls are read back from their log tags, and settle
 * makes sure that a late extra callback would still show up in the log.
 */
package io.weldero.mobile.ads

import io.weldero.mobile.ads.pub.WeldeRoAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InitTest {
    @Test
    fun debugInitGivesDoneOnceAndStartsEverySdk() {
        val activity = newActivity()
        // Debug init reads no key, so the app declares no meta-data at all.
        val events = Events()
        WeldeRoAdManager.getInstance().setIsDebug(true).setIsAgeRestrictedUse(true)
            .setDoNotSell(false).setHasUserConsent(true).setInitAdListener(events).init(activity)

        waitUntil("Unity and Pangle init") { logsOf("UnityAds").isNotEmpty() && logsOf("Pangle").isNotEmpty() }
        settle()
        assertEquals(listOf("done"), events.log)
        assertTrue(logsOf("AppLovin").containsAll(listOf(
            "privacy isAgeRestrictedUser=true", "privacy doNotSell=false", "privacy hasUserConsent=true")))
        assertEquals(listOf("initialize gameId=UNITY_DEBUG_GAME_ID testMode=true"), logsOf("UnityAds"))
        assertTrue(logsOf("Pangle").single().startsWith("init appId=PANGLE_DEBUG_APP_ID "))
    }
}
