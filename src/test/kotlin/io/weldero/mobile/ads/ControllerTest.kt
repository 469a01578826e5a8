/*
 * Runs WeldeRoAdManager's controller in release mode with the Backend rule, where init with a
 * declared app key yields placements whose waterfall levels each name a net. Tests go through the
 * controller's activity-based and request-based load, show and loadAndShow calls. They then read
 * WeldeRoAd's listAdModel to see which nets were built and which hold a cached ad. Listener logs
 * are compared as exact lists after waiting.
 */
package io.weldero.mobile.ads

import android.app.Activity
import android.widget.FrameLayout
import com.facebook.ads.AdView
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.model.NetType
import io.weldero.mobile.ads.pub.WeldeRoAd
import io.weldero.mobile.ads.pub.WeldeRoAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The controller's jobs in release mode: the config server names the net of each waterfall level. */
@RunWith(RobolectricTestRunner::class)
class ControllerTest {
    @get:Rule val backend = Backend()

    private lateinit var activity: Activity
    /**
     * Fetched when the test instance is constructed, before initRelease runs init.
     */
    private val controller = WeldeRoAdManager.getAdController()

    @Before
    fun initRelease() {
        activity = newActivity()
        declareKey(activity, "app-key-release")
        // setIsDebug(false) is applied before init, so init runs in release mode.
        WeldeRoAdManager.getInstance().setIsDebug(false).init(activity)
    }

    /**
     * single() fails the test if the key matches zero models or more than one.
     */
    private fun netsOf(key: String) = WeldeRoAd.getInstance().listAdModel.single { it.id == key }.adNets

    @Test
    fun loadWalksPastAFailingLevelToTheNetThatLoads() {
        val events = Events()
        controller.load(activity, "home_inter", events)
        waitUntil("load") { events.log.isNotEmpty() }
        settle()
        assertEquals(listOf("loaded"), events.log)
        val nets = netsOf("home_inter")
        assertEquals(listOf(NetType.Admob, NetType.Pangle), nets.map { it.netType })
        // The first level, Admob, failed and keeps no cache; the second level, Pangle, holds the
        // ad.
        assertNull(nets[0].cache)
        assertNotNull(nets[1].cache)
        assertTrue(controller.isReady("home_inter"))
        val viaRequest = Events()
        // A second load of the same key through a request still reports "loaded", even though an
        // ad is already cached.
        controller.load("home_inter", AdRequest.Builder(activity).adLoaderListener(viaRequest).build())
        waitUntil("load of a request") { viaRequest.log.isNotEmpty() }
        assertEquals(listOf("loaded"), viaRequest.log)

        val shown = Events()
        controller.show(activity, "home_inter", null, shown)
        waitUntil("show") { shown.log.isNotEmpty() }
        assertEquals(listOf("showed"), shown.log)
    }

    @Test
    fun bannerRequestLoadsShowsAndIsReadyOnlyWhileCached() {
        assertFalse(controller.isReady("home_banner"))
        val container = FrameLayout(activity)
        val events = Events()
        controller.load("home_banner", BannerAdRequest.Builder(activity).withView(container)
            .adLoaderListener(events).build())
        waitUntil("load") { events.log.isNotEmpty() }
        assertEquals(listOf("loaded"), events.log)
        assertTrue(container.getChildAt(0) is ShimmerFrameLayout)
        assertTrue(controller.isReady("home_banner"))

        // isAllowLoadNext(false) stops a reload after the show, so isReady is false afterwards.
        controller.show("home_banner", BannerAdRequest.Builder(activity).withView(container)
            .adShowedListener(events).isAllowLoadNext(false).build())
        waitUntil("show") { events.log.size == 2 }
        assertEquals("showed", events.log[1])
        // The imported network AdView has replaced the shimmer as child 0.
        assertTrue(container.getChildAt(0) is AdView)
        assertFalse(controller.isReady("home_banner"))
    }

    @Test
    fun loadAndShowWalksPastAFailingLevelThenShows() {
        val loaded = Events()
        val shown = Events()
        // The Unity level fails and Pangle loads and shows; loaded hears "loaded" only once,
        // although two levels were tried.
        controller.loadAndShow(activity, "level_reward", null, loaded, shown)
        waitUntil("reward closed") { shown.log.size == 2 }
        assertEquals(listOf("loaded"), loaded.log)
        assertEquals(listOf("showed", "hide:Rewardx1"), shown.log)
        assertEquals(listOf(NetType.Unity, NetType.Pangle), netsOf("level_reward").map { it.netType })
    }

    @Test
    fun loadAndShowOfARequestShowsTheDirectCreative() {
        val events = Events()
        controller.loadAndShow("splash_open", BannerAdRequest.Builder(activity)
            .adLoaderListener(events).adShowedListener(events).isAllowLoadNext(false).build())
        waitUntil("show") { events.log.size == 2 }
        assertEquals(listOf("loaded", "showed"), events.log)
        // DirectAdCreative.show calls onCacheChange(null) after showing, so the single net's cache
        // is empty, and isAllowLoadNext false stops any reload on dismissal.
        assertTrue(netsOf("splash_open").single().cache == null)
    }

    @Test
    fun mistakesEndInNoAdOrShowError() {
        val shown = Events()
        // A key that was never loaded gives SHOW_ERROR rather than NO_AD.
        controller.show(activity, "home_inter_never_loaded", null, shown)
        waitUntil("show") { shown.log.isNotEmpty() }
        assertEquals(listOf("error:SHOW_ERROR"), shown.log)

        // A key the server does not know, and a waterfall whose only net fails: both end in NO_AD.
        val unknown = Events()
        val failing = Events()
        controller.load(activity, "no_such_placement", unknown)
        controller.load(activity, "missing_creative", failing)
        waitUntil("errors") { unknown.log.isNotEmpty() && failing.log.isNotEmpty() }
        settle()
        assertEquals(listOf("error:NO_AD"), unknown.log)
        assertEquals(listOf("error:NO_AD"), failing.log)
    }
}
