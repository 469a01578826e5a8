/*
 * Fetches initialization ids on a shared cached thread pool and passes an InitObject to the
 * listener, or calls onError on any exception. Debug builds skip the network and parse a fixed
 * JSON string, while release builds send a GET request to the given URL. Both callbacks run on the
 * pool thread, not the caller's.
 */
package io.weldero.mobile.ads.task

import io.weldero.mobile.ads.model.InitObject
import io.weldero.mobile.ads.utils.LogUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

class GetInitAdTask(private val taskListener: GetInitAdTaskListener) {

    interface GetInitAdTaskListener {
        fun onSuccess(initObject: InitObject)
        fun onError()
    }

    companion object {
        private val executorService: ExecutorService = Executors.newCachedThreadPool()
    }

    fun execute(url: String) {
        executorService.submit {
            try {
                if (LogUtils.isDebug) {
                    // The values are fixed placeholders, so debug initialization never depends on
                    // a server being reachable.
                    val result = "{ \"uaid\" : \"UAID_PLACEHOLDER\",\"paid\" : \"PAID_PLACEHOLDER\"}"
                    taskListener.onSuccess(parseJsonObject(JSONObject(result)))
                } else {
                    val result = downloadUrlGet(url)
                    taskListener.onSuccess(parseJsonObject(JSONObject(result)))
                }
            } catch (e: Exception) {
                taskListener.onError()
            }
        }
    }

    /**
     * Lines are joined without separators. A 4xx or 5xx status makes getInputStream throw an
     * IOException, which execute reports as onError, and disconnect runs in either case.
     */
    private fun downloadUrlGet(urlString: String): String {
        val url = URL(urlString)
        val httpConnection = url.openConnection() as HttpURLConnection
        return try {
            val inputStream = httpConnection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            val response = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                response.append(line)
                line = reader.readLine()
            }
            response.toString()
        } finally {
            httpConnection.disconnect()
        }
    }

    /**
     * Both "uaid" and "paid" are required. A missing key throws JSONException, which is reported
     * through onError.
     */
    private fun parseJsonObject(jsonObject: JSONObject): InitObject {
        val uaid = jsonObject.getString("uaid")
        val pAppId = jsonObject.getString("paid")
        return InitObject(uaid, pAppId)
    }
}
