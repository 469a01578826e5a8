/*
 * Drives each network's ad classes under Robolectric with the Backend rule, going from AdNet
 * construction through loadAd and showAd. Each test records listener calls in an Events log and
 * asserts the exact sequence. Show throttling lives in companion state that outlives a single
 * test, so setUp resets all three full-screen kinds first. Asynchronous steps are awaited by
 * polling with waitUntil and settle, and dismissing the latest dialog closes Direct creatives. The
 * tests cover each format, unsupported pairs, failed loads, throttling and staleness.
 */
package io.weldero.mobile.ads

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.admob.AdmobBanner
import io.weldero.mobile.ads.admob.AdmobInterstitial
import io.weldero.mobile.ads.admob.AdmobNative
import io.weldero.mobile.ads.applovin.MAXBanner
import io.weldero.mobile.ads.applovin.MAXInterstitial
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.BaseInterstitialAd
import io.weldero.mobile.ads.base.BaseOpenAd
import io.weldero.mobile.ads.base.BaseReward
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.fan.FanBanner
import io.weldero.mobile.ads.fan.FanNative
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.AdFormat
import io.weldero.mobile.ads.model.AdNet
import io.weldero.mobile.ads.model.NetType
import io.weldero.mobile.ads.model.RewardModel
import io.weldero.mobile.ads.pangle.PangleBanner
import io.weldero.mobile.ads.unity.UnityBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Each network's ad classes, built by AdNet as WeldeRoAd builds them, on the SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdNetTest {
    /**
     * JUnit applies this rule around every test method.
     */
    @get:Rule val backend = Backend()

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Sets timeShowAd to -1 and adShowed to false for all three kinds. With -1,
        // BaseReward.isAllowShow allows a show at once; without this reset, a show in one test
        // could throttle the next test.
        activity = newActivity()
        BaseInterstitialAd.timeShowAd = -1
        BaseInterstitialAd.adShowed = false
        BaseOpenAd.timeShowAd = -1
        BaseOpenAd.adShowed = false
        BaseReward.timeShowAd = -1
        BaseReward.adShowed = false
    }

    /**
     * Direct uses the id as its image address, so Direct gets a creative path built from name.
     * Every other net gets "unit-" plus the net; for example, unit(NetType.MAX) gives "unit-MAX".
     */
    private fun unit(net: NetType, name: String = "house_inter") =
        if (net == NetType.Direct) "https://creative.adsdk.example/creative/$name.png" else "unit-$net"

    /**
     * One Events object acts as both the loader and the showed listener, so its log holds the
     * whole sequence, such as [loaded, showed].
     */
    private fun request(events: Events, builder: AdRequest.Builder = AdRequest.Builder(activity), view: ViewGroup? = null) =
        builder.withView(view).adLoaderListener(events).adShowedListener(events).build()

    /**
     * loadAd, then showAd with a second request that holds only the showed listener, as the controller
     * does; the Direct creative is closed by a tap.
     */
    private fun loadThenShow(net: AdNet, events: Events, shownEvents: Int = 2) {
        // The load request carries only the loader listener, so "loaded" is the only entry
        // expected before the show.
        net.loadAd(AdRequest.Builder(activity).adLoaderListener(events).build())
        waitUntil("$net load") { events.log.isNotEmpty() }
        assertEquals("${net.netType}", listOf("loaded"), events.log)
        // A non-null cache shows that the loaded ad reached AdNet.
        assertTrue("${net.netType} cached", net.cache != null)
        net.showAd(AdRequest.Builder(activity).adShowedListener(events).build())
        // Rewarded callers pass 3 so the wait also covers the hide entry.
        waitUntil("${net.netType} show") { events.log.size >= shownEvents }
        // getLatestDialog is null when no dialog has opened, and the safe call then does nothing.
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    /**
     * Collects the view and all its descendants depth-first, each parent before its children;
     * texts filters this list down to TextView strings.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun interstitialsLoadShowAndLoadTheNext() {
        for (type in listOf(NetType.Admob, NetType.MAX, NetType.Fan, NetType.Pangle, NetType.Unity, NetType.Direct)) {
            val events = Events()
            // A timeDelay of 0 keeps the shared interstitial state from throttling later loop
            // passes: now - timeShowAd >= 0 always holds.
            val net = AdNet(type, AdFormat.Interstitial, unit(type), 0)
            loadThenShow(net, events)
            assertEquals("$type", listOf("loaded", "showed"), events.log)
            // Fan, Pangle and Unity ask for the next load while the shown ad still passes isReady(), so
            // none follows.
            if (type in listOf(NetType.Admob, NetType.MAX, NetType.Direct)) waitUntil("$type next load") { net.cache != null }
        }
    }

    @Test
    fun rewardedAdsHandTheirRewardToOnAdHide() {
        // The expected reward text for each net. The assertion strips spaces, so "reward x1" is
        // matched as "hide:rewardx1".
        val rewards = mapOf(NetType.Admob to "reward x1", NetType.MAX to "Reward x1", NetType.Fan to "null",
            NetType.Pangle to "Reward x1", NetType.Unity to "null")
        for ((type, reward) in rewards) {
            val events = Events()
            loadThenShow(AdNet(type, AdFormat.Rewarded, unit(type), 0), events, 3)
            // The short settle lets any late extra callback land, so the exact-list assertion
            // would catch a duplicate.
            settle(100)
            assertEquals("$type", listOf("loaded", "showed", "hide:${reward.replace(" ", "")}"), events.log)
        }
        // Audience Network rewards at completion, while its ad is still on screen (and a show has
        // closed before): another rewarded ad is refused until it closes.
        val other = AdNet(NetType.Fan, AdFormat.Rewarded, "unit-other", 0)
        val refused = Events()
        other.loadAd(request(refused))
        val events = Events()
        val fan = AdNet(NetType.Fan, AdFormat.Rewarded, unit(NetType.Fan), 0)
        fan.loadAd(request(events))
        waitUntil("loads") { refused.log.isNotEmpty() && events.log.isNotEmpty() }
        // "by events" delegates every other callback to events, so only onAdHide behaves
        // differently.
        fan.showAd(AdRequest.Builder(activity).adShowedListener(object : AdShowedListener by events {
            override fun onAdHide(any: RewardModel?) = other.showAd(request(refused))
        }).build())
        waitUntil("other show") { refused.log.size >= 2 }
        // The expected SHOW_ERROR follows from BaseReward.isAllowShow: once timeShowAd is no
        // longer -1, a true adShowed makes the result false even with timeDelay 0.
        assertEquals(listOf("loaded", "error:SHOW_ERROR"), refused.log)
    }

    @Test
    fun appOpenAdsLoadAndShowAlsoInOneStep() {
        // Fan and Unity are left out because the unsupported-formats test expects both to refuse
        // App_Open.
        for (type in listOf(NetType.Admob, NetType.MAX, NetType.Pangle, NetType.Direct)) {
            val events = Events()
            loadThenShow(AdNet(type, AdFormat.App_Open, unit(type, "house_open"), 0), events)
            assertEquals("$type", listOf("loaded", "showed"), events.log)

            val oneStep = Events()
            val net = AdNet(type, AdFormat.App_Open, unit(type, "house_open"), 0)
            // Nothing is cached yet, so this single showAd must load and then show, and oneStep
            // records both entries from one call.
            net.showAd(request(oneStep))
            waitUntil("$type show") { oneStep.log.size == 2 }
            ShadowDialog.getLatestDialog()?.dismiss()
            assertEquals("$type", listOf("loaded", "showed"), oneStep.log)
            // MAX and Direct load the next open ad (Admob and Pangle ask for the next load while the
            // shown ad still passes isReady(), so none follows).
            if (type in listOf(NetType.MAX, NetType.Direct)) waitUntil("$type next open ad") { net.cache is BaseOpenAd }
        }
    }

    @Test
    fun bannersShowTheShimmerWhileLoadingThenTheNetworkView() {
        // The view class each net is expected to add to the container as its last child; for
        // Pangle this is a plain LinearLayout.
        val bannerViews = mapOf(NetType.Admob to com.google.android.gms.ads.AdView::class.java,
            NetType.MAX to com.applovin.mediation.ads.MaxAdView::class.java, NetType.Fan to com.facebook.ads.AdView::class.java,
            NetType.Pangle to android.widget.LinearLayout::class.java, NetType.Unity to com.unity3d.services.banners.BannerView::class.java)
        for ((type, bannerView) in bannerViews) for (styled in listOf(true, false)) {
            val events = Events()
            val container = FrameLayout(activity)
            // Styled requests carry a CTA color and a black background, which the shimmer
            // placeholder must take on; plain requests only check the final view.
            val builder = if (styled) BannerAdRequest.Builder(activity).colorCTA(0xFF2E7D32.toInt())
                .backgroundResource(android.R.color.black) else AdRequest.Builder(activity)
            val request = request(events, builder, container)
            val net = AdNet(type, AdFormat.Banner, unit(type), 0)
            net.loadAd(request)
            waitUntil("$type load") { events.log.isNotEmpty() }
            // Right after the load, the shimmer is child 0, before showAd adds the network view.
            val shimmer = container.getChildAt(0) as ShimmerFrameLayout
            if (styled) {
                assertEquals(0xFF2E7D32.toInt(), shimmer.findViewById<Button>(R.id.ad_call_to_action).backgroundTintList!!.defaultColor)
                // android.R.color.black resolves to opaque black, 0xFF000000.
                assertEquals(0xFF000000.toInt(), (shimmer.background as ColorDrawable).color)
            }
            net.showAd(request)
            // Checks the last child, so the test passes whether or not the shimmer was removed.
            waitUntil("$type shown") { bannerView.isInstance(container.getChildAt(container.childCount - 1)) }
        }

        // Without a container there is nowhere to put the banner; a later load and show with one fill it.
        for ((type, bannerView) in bannerViews) {
            val events = Events()
            val net = AdNet(type, AdFormat.Banner, unit(type), 0)
            loadThenShow(net, events)
            // loadThenShow's show request has no view, so the loaded banner reports
            // NO_VIEW_TO_ATTACH instead of showed.
            assertEquals("$type", listOf("loaded", "error:NO_VIEW_TO_ATTACH"), events.log)
            val container = FrameLayout(activity)
            val again = Events()
            net.loadAd(request(again, view = container))
            waitUntil("$type load again") { again.log.isNotEmpty() }
            net.showAd(request(again, view = container))
            waitUntil("$type shown later") { bannerView.isInstance(container.getChildAt(container.childCount - 1)) }
        }
    }

    @Test
    fun aBannerObjectCalledAgainShowsOnlyALoadedBanner() {
        for (ad in listOf(AdmobBanner("unit-Admob", 0), MAXBanner("unit-MAX", 0), FanBanner("unit-Fan", 0),
                PangleBanner("unit-Pangle", 0), UnityBanner("unit-Unity", 0))) {
            // The same ad object is called twice, each time with a new container, and each call
            // must log "loaded" and then "showed".
            for (container in listOf(FrameLayout(activity), FrameLayout(activity))) {
                val events = Events()
                ad.loadAndShow(request(events, view = container))
                waitUntil("${ad.javaClass.simpleName} shown") { events.log.size == 2 }
                assertEquals(listOf("loaded", "showed"), events.log)
            }
        }
        // Admob loads a new view on each call: a show while it loads finds no loaded banner.
        val events = Events()
        val admob = AdmobBanner("unit-Admob", 0)
        admob.load(request(events))
        waitUntil("load") { events.log.isNotEmpty() }
        admob.load(request(events))
        admob.show(request(events, view = FrameLayout(activity)))
        assertEquals(listOf("loaded", "error:SHOW_ERROR"), events.log)
    }

    @Test
    fun loadAndShowOnAnAdThatIsLoadedOrLoadingShowsIt() {
        // Admob is already loaded here, so loadAndShow starts no new load and shown sees only
        // "showed".
        val admob = AdmobInterstitial("unit-Admob", 0)
        val loaded = Events()
        admob.load(request(loaded))
        waitUntil("load") { loaded.log.isNotEmpty() }
        val shown = Events()
        admob.loadAndShow(request(shown))
        waitUntil("show") { shown.log.isNotEmpty() }
        assertEquals(listOf("showed"), shown.log)

        // The second call comes before the first load ends. FanNative is built without AdNet, so
        // it has no cache listener.
        for (ad in listOf(MAXInterstitial("unit-MAX", 0), FanNative("unit-Fan", 0))) {
            val first = Events()
            val second = Events()
            ad.load(request(first))
            ad.loadAndShow(request(second, view = FrameLayout(activity)))
            waitUntil("${ad.javaClass.simpleName} loads") { first.log.isNotEmpty() && second.log.isNotEmpty() }
            settle(100)
            // The load in progress reports "loaded" once to each request. Only the second request,
            // whose call asked for a show, also gets "showed".
            assertEquals(listOf("loaded"), first.log)
            assertEquals(listOf("loaded", "showed"), second.log)
        }
    }

    @Test
    fun admobCollapsibleBannerSendsItsPositionInTheExtras() {
        val events = Events()
        val request = BannerAdRequest.Builder(activity).tag(BannerAdRequest.AdTag.Collapsible)
            .adPosition(BannerAdRequest.AdPosition.Bottom).adLoaderListener(events).build()
        AdNet(NetType.Admob, AdFormat.Banner, "unit-collapsible", 0).loadAd(request)
        waitUntil("load") { events.log.isNotEmpty() }
        // A Collapsible tag at the Bottom position reaches the load as the extra
        // collapsible=bottom, read back from the "AdMob" log.
        assertEquals(listOf("load unit=unit-collapsible extras={collapsible=bottom}"), logsOf("AdMob"))
    }

    @Test
    fun nativesShowTheShimmerThenTheNetworkLayoutOfTheRequestedSize() {
        for (type in listOf(NetType.Admob, NetType.MAX, NetType.Fan, NetType.Pangle)) {
            val heights = mutableListOf<Int>()
            // null means a plain AdRequest with no native options.
            for (size in listOf(null, NativeAdRequest.Type.Small, NativeAdRequest.Type.Medium, NativeAdRequest.Type.Big)) {
                val events = Events()
                val container = FrameLayout(activity)
                activity.setContentView(container)
                val builder = size?.let { NativeAdRequest.Builder(activity).sizeType(it).colorCTA(0xFFC62828.toInt())
                    .backgroundResource(android.R.color.white) } ?: AdRequest.Builder(activity)
                val request = request(events, builder, container)
                val net = AdNet(type, AdFormat.Native, unit(type), 0)
                net.loadAd(request)
                waitUntil("$type load") { events.log.isNotEmpty() }
                assertTrue(container.getChildAt(0) is ShimmerFrameLayout)
                net.showAd(request)
                waitUntil("$type $size show") { events.log.size == 2 }
                assertEquals("$type $size", listOf("loaded", "showed"), events.log)
                val adView = container.getChildAt(container.childCount - 1)
                // Texts are matched loosely: every layout must contain the body and "Install",
                // plus some other text ending in the unit id, which serves as the headline.
                assertTrue("$type texts", texts(adView).containsAll(listOf("Body unit-$type", "Install")))
                assertTrue("$type headline", texts(adView).any { it.endsWith(" unit-$type") && it != "Body unit-$type" })
                // Checked only when the layout has an ad_body view; the safe call skips layouts
                // without one.
                adView.findViewById<TextView>(R.id.ad_body)?.let { assertEquals("$type body", "Body unit-$type", it.text.toString()) }
                // Pangle's icon is fetched from the backend by ImageLoader.
                if (type == NetType.Pangle)
                    waitUntil("Pangle icon") { adView.findViewById<ImageView>(R.id.ad_icon).drawable is BitmapDrawable }
                if (size != null) {
                    val views = views(adView)
                    // Color and background are searched across the whole tree, so the check does
                    // not depend on which view holds them.
                    assertTrue(views.any { (it as? Button)?.backgroundTintList?.defaultColor == 0xFFC62828.toInt() })
                    assertTrue(views.any { (it.background as? ColorDrawable)?.color == 0xFFFFFFFF.toInt() })
                }
                // Each layout is measured at a fixed 1080-pixel width with unbounded height, so
                // the heights compare the layouts alone.
                adView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                heights += adView.measuredHeight
            }
            // A plain request gets the small layout; the three sizes grow.
            assertEquals("$type", heights[0], heights[1])
            assertTrue("$type $heights", heights[1] < heights[2] && heights[2] < heights[3])
        }
    }

    @Test
    fun admobKeepsMaxAdNativeAdsLoadedAndShowsOnePerShow() {
        val events = Events()
        val ad = AdmobNative("unit-admob", 0)
        val request = request(events, NativeAdRequest.Builder(activity).maxAd(3), FrameLayout(activity))
        ad.load(request)
        waitUntil("load") { events.log.isNotEmpty() }
        // maxAd 3 fills listNative with three ads; each show takes one, so two shows leave 3 - 2 =
        // 1.
        assertEquals(3, ad.listNative.size)
        ad.show(request)
        ad.show(request)
        assertEquals(1, ad.listNative.size)
        // There is a single "loaded" even though three ads were loaded.
        assertEquals(listOf("loaded", "showed", "showed"), events.log)
    }

    @Test
    fun formatsANetworkLacksAreRefusedOnTheListenerOfTheCall() {
        // RTB must refuse every AdFormat; the other entries are single unsupported pairs.
        val lacking = listOf(NetType.Unity to AdFormat.Native, NetType.Unity to AdFormat.App_Open,
            NetType.Fan to AdFormat.App_Open, NetType.Direct to AdFormat.Banner) +
            AdFormat.values().map { NetType.RTB to it }
        for ((type, format) in lacking) {
            val loader = Events()
            val shower = Events()
            val request = AdRequest.Builder(activity).adLoaderListener(loader).adShowedListener(shower).build()
            val net = AdNet(type, format, unit(type), 0)
            net.loadAd(request)
            // Both refusals are asserted with no wait, so they must arrive synchronously: loadAd
            // reports on the loader, showAd on the shower.
            assertEquals("$type $format", listOf("error:NOT_SUPPORT_AD_FORMAT"), loader.log)
            net.showAd(request)
            assertEquals("$type $format", listOf("error:NOT_SUPPORT_AD_FORMAT"), shower.log)
        }
    }

    @Test
    fun failedLoadsReportLoadedErrorAndLeaveNothingCached() {
        val failing = listOf(NetType.Admob, NetType.MAX, NetType.Fan, NetType.Pangle, NetType.Unity)
            .flatMap { listOf(AdNet(it, AdFormat.Interstitial, "", 0), AdNet(it, AdFormat.Rewarded, "", 0)) } +
            AdNet(NetType.Direct, AdFormat.Interstitial, unit(NetType.Direct, "gone"), 0)
        for (net in failing) {
            val events = Events()
            net.loadAd(request(events))
            waitUntil("${net.netType} ${net.adFormat} failure") { events.log.isNotEmpty() }
            // After the error, 50 ms lets any late callback arrive; the log must then hold only
            // LOADED_ERROR, and cache must be null.
            settle(50)
            assertEquals("${net.netType} ${net.adFormat}", listOf("error:LOADED_ERROR"), events.log)
            assertNull(net.cache)
        }
    }

    /** Shows one ad of this kind, then finds a second one, loaded within timeDelay, refused. */
    private fun assertThrottled(type: NetType, format: AdFormat, shownEvents: Int) {
        val first = Events()
        // With 60000 ms of delay, the second ad of the same kind is refused if shown within a
        // minute. It is a separate AdNet, so the refusal comes from the kind-wide companion state.
        loadThenShow(AdNet(type, format, "unit-first", 60000), first, shownEvents)
        val again = Events()
        val net = AdNet(type, format, "unit-again", 60000)
        net.loadAd(request(again))
        waitUntil("load") { again.log.isNotEmpty() }
        net.showAd(request(again))
        assertEquals("$type $format", listOf("loaded", "error:SHOW_ERROR"), again.log)
    }

    @Test
    fun eachFullScreenKindThrottlesOnItsOwnAndOpenAdsGoStaleAfterFourHours() {
        assertThrottled(NetType.Admob, AdFormat.Interstitial, 2)
        // Open and rewarded ads keep their own time: the interstitial shown just now does not hold them.
        assertThrottled(NetType.MAX, AdFormat.Rewarded, 3)
        val open = Events()
        // An App_Open ad with the same 60000 delay still shows right after the two kinds above
        // were throttled.
        loadThenShow(AdNet(NetType.Admob, AdFormat.App_Open, "unit-open", 60000), open)
        assertEquals(listOf("loaded", "showed"), open.log)

        val stale = AdNet(NetType.Pangle, AdFormat.App_Open, "unit-stale", 0)
        val loaded = Events()
        stale.loadAd(request(loaded))
        waitUntil("load") { loaded.log.isNotEmpty() }
        val ad = stale.cache!!
        // 3 * 3600000 ms is three hours and passes isReady, while five hours fails; compare
        // BaseReward's one-hour limit.
        ad.loadTime = System.currentTimeMillis() - 3 * 3600000
        assertTrue(ad.isReady())
        ad.loadTime = System.currentTimeMillis() - 5 * 3600000
        assertFalse(ad.isReady())
    }
}
