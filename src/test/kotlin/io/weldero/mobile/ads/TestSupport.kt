package io.weldero.mobile.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import io.weldero.stub.BackendStub
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.nio.file.Paths

/** Records every callback of the library's listeners, in order. */
class Events : AdLoaderListener, AdShowedListener, InitAdListener {
    val log = mutableListOf<String>()
    override fun onLoaded() { log += "loaded" }
    override fun onDone() { log += "done" }
    override fun onAdShowed() { log += "showed" }
    /**
     * A missing reward logs as "hide:null", since the template prints null.
     */
    override fun onAdHide(any: RewardModel?) { log += "hide:${any?.let { "${it.type}x${it.amount}" }}" }
    override fun onError(code: ErrorCode) { log += "error:$code" }
}

fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** What an app declares in its manifest: the key that init reads. */
fun declareKey(context: Context, key: String) {
    // Replaces the whole meta-data bundle, so a second call swaps the key rather than adding one.
    shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        .applicationInfo.metaData = Bundle().apply { putString("io.weldero.key", key) }
}

/** Runs the main looper until the condition holds; background work goes on meanwhile. */
fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs the tasks posted to the main looper; the sleep below gives background threads time.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Checked only after the condition, so a condition met at the deadline still passes.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** Lets pending callbacks and background fetches finish, for checks that nothing more arrives. */
fun settle(ms: Long = 500) = waitUntil("settle", ms + 1000) { Thread.sleep(ms); true }

fun logsOf(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/**
 * The backend stand-in on 127.0.0.1:443 for one test, trusted through the build's trust store. It
 * starts inside the test, once Robolectric has installed its security provider.
 */
class Backend : ExternalResource() {
    private lateinit var stub: BackendStub

    override fun before() {
        stub = BackendStub(
            Paths.get("stubs/backend/placements.json"),
            Paths.get(System.getProperty("javax.net.ssl.trustStore")),
            System.getProperty("javax.net.ssl.trustStorePassword"),
            443
        ).apply { start() }
    }

    override fun after() = stub.stop()
}
