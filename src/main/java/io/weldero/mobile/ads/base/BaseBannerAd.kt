/*
 * Base for banner ads that adds a main-thread coroutine scope and a helper that puts a shimmer
 * placeholder into the ad container.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout

import io.weldero.mobile.ads.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseBannerAd(id: String, timeDelay: Long) : BaseAd(id, timeDelay) {

    private val job = Job()
    /**
     * Coroutines launched here run on the main thread, where view updates must happen, and are
     * children of this object's own job.
     */
    protected val scopeMain = CoroutineScope(Dispatchers.Main + job)

    protected fun loadShimmerLoading(
        activity: Context,
        viewLayout: ViewGroup,
        colorCTA: Int = -1,
        backgroundResource: Int = -1
    ): View {
        val adView =
            (LayoutInflater.from(activity).inflate(R.layout.shimmer_banner_small, null) as ShimmerFrameLayout)
        // Clears the container first so it ends up holding only the placeholder.
        viewLayout.removeAllViews()
        // -1 means no color was given; otherwise the button and label backgrounds are tinted, and
        // either one is skipped if the layout lacks its id.
        if (colorCTA != -1) {
            adView.findViewById<Button>(R.id.ad_call_to_action)
                ?.apply {
                    this.backgroundTintList =
                        ColorStateList.valueOf(colorCTA)
                }
            adView.findViewById<TextView>(R.id.tv_ads)
                ?.apply {
                    this.backgroundTintList =
                        ColorStateList.valueOf(colorCTA)
                }
        }
        if (backgroundResource != -1) {
            adView.setBackgroundResource(backgroundResource)
        }
        viewLayout.addView(adView)
        return adView
    }
}
