package io.weldero.mobile.ads.pub

import android.content.Context
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every error except NO_AD retries through weldeRoAd.loadAd at the next index, so one chain of
 * failures walks the ad networks in order.
 */
internal class WeldeRoAdLoadContextListener(
    private val adLoaderListener: AdLoaderListener?,
    private val weldeRoAd: WeldeRoAd,
    private val key: String,
    private val index: AtomicInteger,
    private val context: Context
) : AdLoaderListener {
    override fun onLoaded() {
        adLoaderListener?.onLoaded()
    }

    // Any error other than NO_AD moves on to the next ad network
    override fun onError(code: ErrorCode) {
        if (code == ErrorCode.NO_AD) adLoaderListener?.onError(code)
        else weldeRoAd.loadAd(
            key,
            index.incrementAndGet(),
            AdRequest(AdRequest.Builder(context).adLoaderListener(adLoaderListener))
        )
    }
}
