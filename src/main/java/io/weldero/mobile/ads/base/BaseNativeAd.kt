/*
 * Base for native ads with a main-thread coroutine scope and a helper that fills the ad container
 * with a shimmer placeholder from a given layout.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout

import io.weldero.mobile.ads.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseNativeAd(id: String, timeDelay: Long) : BaseAd(id, timeDelay) {

    private val job = Job()
    protected val scopeMain = CoroutineScope(Dispatchers.Main + job)


    protected fun loadShimmerNative(
        activity: Context, viewLayout: ViewGroup, resource: Int, colorCTA: Int = -1,
        backgroundResource: Int = -1
    ) {
        // The layout's root must be a ShimmerFrameLayout, or the cast throws ClassCastException.
        val adView = (LayoutInflater.from(activity).inflate(resource, null) as ShimmerFrameLayout)
        viewLayout.removeAllViews()
        // Tinting is skipped for -1, and either view is left alone if its id is missing from the
        // layout.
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
        // The same -1 rule applies to the background; the placeholder is then added as the
        // container's only child.
        if (backgroundResource != -1) {
            adView.setBackgroundResource(backgroundResource)
        }
        viewLayout.addView(adView)
    }
}
