/*
 * Downloads a creative image on an IO thread and keeps it in memory, then either shows it at once
 * or reports it to the cache listener. show later displays the stored bitmap exactly once in a
 * full-screen dialog. Work starts from the owning ad: loadAndShow runs on a main-thread scope,
 * sets the ad's loadTime and isLoaded, and calls ad.show, which the owning classes route back to
 * this show. Throttle state changes only through the onShowing callback, and on dismissal a new
 * load may start with a fresh, plain request.
 */
package io.weldero.mobile.ads.directad

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseAd
import io.weldero.mobile.ads.model.ErrorCode

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The publisher's own creative: the ad's id is the address of its image, fetched off the main
 * thread and shown full screen until tapped. onShowing(true) marks the ad on screen, and
 * onShowing(false) its dismissal, in the companion state of the ad's own base class.
 */
internal class DirectAdCreative(private val ad: BaseAd, private val onShowing: (Boolean) -> Unit) {
    /**
     * The Main dispatcher keeps listener calls, ad.show and the dialog on the UI thread.
     */
    private val scopeMain = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Non-null only between a successful download and the next show.
     */
    private var creative: Bitmap? = null

    fun loadAndShow(isAllowShow: Boolean, request: AdRequest) {
        val adLoaderListener = request.adLoaderListener
        scopeMain.launch {
            // Fetching and decoding run on the IO pool, and the coroutine resumes on the main
            // thread with the result.
            val bitmap = withContext(Dispatchers.IO) { download(ad.id) }
            if (bitmap != null) {
                creative = bitmap
                ad.loadTime = System.currentTimeMillis()
                ad.isLoaded = true
                // With isAllowShow, the loader hears onLoaded before the show starts. Otherwise
                // the cache listener is told first, so the ad is already cached when onLoaded
                // arrives.
                if (isAllowShow) {
                    adLoaderListener?.onLoaded()
                    ad.show(request)
                } else {
                    ad.cacheListener?.onCacheChange(ad)
                    adLoaderListener?.onLoaded()
                }
            } else {
                // The error is reported before onCacheChange(null) clears the cache slot.
                ad.isLoaded = false
                adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
                ad.cacheListener?.onCacheChange(null)
            }
        }
    }

    fun show(request: AdRequest) {
        val activity = request.context
        val adShowedListener = request.adShowedListener
        val bitmap = creative
        // Three cases refuse the show with SHOW_ERROR: a context that is not an Activity (the
        // dialog needs one), an ad throttled by isAllowShow, or no stored bitmap, such as a second
        // show of the same load.
        if (activity !is Activity || !ad.isAllowShow() || bitmap == null) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        // Each creative is shown once.
        creative = null
        // With isLoaded false, the spent ad no longer passes isReady.
        ad.isLoaded = false
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(ImageView(activity).apply {
            setImageBitmap(bitmap)
            // A tap on the image closes the dialog, which fires the dismiss listener below.
            setOnClickListener { dialog.dismiss() }
        })
        dialog.setOnDismissListener {
            onShowing(false)
            if (request.isAllowLoadNext) {
                // The next load uses a plain request built from the activity, so the original
                // request's listeners hear nothing about it.
                ad.load(AdRequest(AdRequest.Builder(activity)))
            }
        }
        dialog.show()
        // onShowing(true) runs only after dialog.show, so the throttle state marks the ad as on
        // screen once it is actually displayed.
        onShowing(true)
        adShowedListener?.onAdShowed()
        // Clears the cache entry, because its bitmap has just been used.
        ad.cacheListener?.onCacheChange(null)
    }

    /**
     * Null for a non-200 answer, a failed connection or data that is no image.
     */
    private fun download(address: String): Bitmap? {
        return try {
            val connection = URL(address).openConnection() as HttpURLConnection
            try {
                // Only an HTTP 200 status is decoded; any other status gives null.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // decodeStream returns null for data it cannot decode, and loadAndShow treats
                    // that as a failed load.
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } else null
            } finally {
                // The connection is closed whether the status check returns or decoding throws.
                connection.disconnect()
            }
        } catch (e: IOException) {
            // MalformedURLException is an IOException, so a malformed id also ends as null.
            null
        }
    }
}
