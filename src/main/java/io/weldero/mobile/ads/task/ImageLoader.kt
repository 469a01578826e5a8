/*
 * Downloads an image on an AsyncTask background thread, then sets it on the given ImageView from
 * the UI thread.
 */
package io.weldero.mobile.ads.task

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.widget.ImageView
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ImageLoader(private val imageView: ImageView) : AsyncTask<String, Void, Bitmap?>() {

    override fun doInBackground(vararg params: String): Bitmap? {
        // Only the first argument is used as the URL, and calling execute with no arguments throws
        // here.
        val imageUrl = params[0]
        var bitmap: Bitmap? = null
        var urlConnection: HttpURLConnection? = null

        try {
            val url = URL(imageUrl)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.connect()
            val inputStream = BufferedInputStream(urlConnection.inputStream)
            // decodeStream returns null for data it cannot decode, and an IOException also leaves
            // bitmap null. In either case onPostExecute leaves the view's current image in place.
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }

        return bitmap
    }

    override fun onPostExecute(result: Bitmap?) {
        result?.let {
            imageView.setImageBitmap(it)
        }
    }
}
