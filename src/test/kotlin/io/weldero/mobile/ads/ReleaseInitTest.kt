package io.weldero.mobile.ads

import io.weldero.mobile.ads.pub.WeldeRoAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReleaseInitTest {
    @get:Rule val backend = Backend()

    @Test
    fun releaseInitUsesTheIdsTheInitServerAnswersForTheAppKey() {
        val activity = newActivity()
        val events = Events()
        // A key whose answer holds a blank Unity id: Unity fails, the other SDKs still make it done.
        declareKey(activity, "app-key-blank-unity")
        WeldeRoAdManager.getInstance().setIsDebug(false).setInitAdListener(events).init(activity)
        waitUntil("Unity and Pangle init") { logsOf("UnityAds").isNotEmpty() && logsOf("Pangle").isNotEmpty() }
        settle()
        // Sorted because done and Unity's failure can arrive in either order.
        assertEquals(listOf("done", "error:INIT_ERROR"), events.log.sorted())
        // The blank id reaches Unity as an empty gameId.
        assertEquals(listOf("initialize gameId= testMode=true"), logsOf("UnityAds"))
        assertTrue(logsOf("Pangle").single().startsWith("init appId=8800002 "))

        // The app's real key: Unity, not yet running, starts with the uaid the server answers.
        declareKey(activity, "app-key-release")
        WeldeRoAdManager.getInstance().init(activity)
        // A second Unity log line means Unity was initialized again with the new key.
        waitUntil("Unity init") { logsOf("UnityAds").size == 2 }
        settle()
        assertEquals("initialize gameId=4400001 testMode=true", logsOf("UnityAds")[1])
        // The second init adds no callback to the two from the first.
        assertEquals(listOf("done", "error:INIT_ERROR"), events.log.sorted())
    }
}
