/*
 * Runs the ad controller end to end in debug mode, against the local HTTPS backend that the
 * Backend rule starts for each test. It loads one banner, checks the one net the library recorded
 * for it, and shows the banner in a new container. It then loads and shows an interstitial in one
 * call. Each wait goes through waitUntil, which runs the main looper until a listener log or the
 * container changes and fails after its timeout.
 */
package io.weldero.mobile.ads

import android.widget.FrameLayout
import io.weldero.mobile.ads.model.AdFormat
import io.weldero.mobile.ads.model.NetType
import io.weldero.mobile.ads.pub.WeldeRoAd
import io.weldero.mobile.ads.pub.WeldeRoAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Debug mode: the config server is asked for the test key's format on a randomly picked network. */
@RunWith(RobolectricTestRunner::class)
class DebugControllerTest {
    @get:Rule val backend = Backend()

    @Test
    fun testKeysLoadAndShowTheNetOfTheirFormat() {
        val activity = newActivity()
        declareKey(activity, "app-key-release")
        WeldeRoAdManager.getInstance().setIsDebug(true).init(activity)
        val controller = WeldeRoAdManager.getAdController()

        val loaded = Events()
        controller.load(activity, "test_banner_ad", loaded)
        waitUntil("banner load") { loaded.log.isNotEmpty() }
        assertEquals(listOf("loaded"), loaded.log)
        // single() fails the test unless the placement is recorded exactly once and holds exactly
        // one net.
        val net = WeldeRoAd.getInstance().listAdModel.single { it.id == "test_banner_ad" }.adNets.single()
        assertEquals(AdFormat.Banner, net.adFormat)
        assertTrue(net.netType in listOf(NetType.Admob, NetType.MAX, NetType.Unity, NetType.Pangle))
        val container = FrameLayout(activity)
        controller.show(activity, "test_banner_ad", container)
        waitUntil("banner shown") { container.childCount == 1 }

        val interLoaded = Events()
        val interShown = Events()
        controller.loadAndShow(activity, "test_inter_ad", null, interLoaded, interShown)
        waitUntil("interstitial shown") { interShown.log.isNotEmpty() }
        // Load and show each report exactly once, each through its own listener.
        assertEquals(listOf("loaded"), interLoaded.log)
        assertEquals(listOf("showed"), interShown.log)
    }
}
