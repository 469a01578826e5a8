/*
 * Fetches an ad network configuration on a shared cached thread pool and turns the JSON reply into
 * an AdNet for the listener. Debug builds send a GET request built from the request's "id" and a
 * random order value, while release builds POST the request JSON to the given URL. Both paths go
 * through parseJsonObject, and any exception ends in onError, which is called on the pool thread.
 */
package io.weldero.mobile.ads.task

import android.util.Log
import io.weldero.mobile.ads.model.AdFormat
import io.weldero.mobile.ads.model.AdNet
import io.weldero.mobile.ads.model.NetType
import io.weldero.mobile.ads.utils.LogUtils
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

class GetAdModelTask(private val taskListener: GetAdModelTaskListener) {

    interface GetAdModelTaskListener {
        fun onSuccess(adNet: AdNet)
        fun onError()
    }

    companion object {
        private const val TAG = "GetAdNetTask"
        private val executorService: ExecutorService = Executors.newCachedThreadPool()
    }

    /**
     * pair.first is the endpoint URL and pair.second is the JSON request body. In debug builds
     * only the body is read, and only for its "id".
     */
    fun execute(pair: Pair<String, String>) {
        executorService.submit {
            try {
                if (LogUtils.isDebug) {
                    // Debug builds fetch a test config with a randomly picked order
                    val jsonObject = JSONObject(pair.second)
                    val id = jsonObject.getString("id")
                    // nextInt(7) yields 0 to 6, and the loop rejects 0, 1 and 3, plus 5 for
                    // "test_native_ad". The order is therefore 2, 4, 5 or 6, or 2, 4 or 6 for the
                    // native id.
                    var random = Random().nextInt(7)
                    while (random == 0 || random == 1 || random == 3 || ("test_native_ad" == id && random == 5)) {
                        random = Random().nextInt(7)
                    }
                    // An unrecognized id maps to a string that is not a URL, so URL construction
                    // throws and the listener gets onError.
                    val requestUrl = when (id) {
                        "test_inter_ad" -> "https://adserver.example?pid=0&order=$random"
                        "test_reward_ad" -> "https://adserver.example?pid=1&order=$random"
                        "test_open_ad" -> "https://adserver.example?pid=4&order=$random"
                        "test_native_ad" -> "https://adserver.example?pid=3&order=$random"
                        "test_banner_ad" -> "https://adserver.example?pid=5&order=$random"
                        else -> "{}"
                    }
                    val result = downloadUrlGet(requestUrl)
                    taskListener.onSuccess(parseJsonObject(JSONObject(result)))
                } else {
                    // downloadUrl returns an empty response on any HTTP or I/O failure, and
                    // parsing that as a JSONObject throws, so failures still reach onError.
                    val result = downloadUrl(pair)
                    taskListener.onSuccess(parseJsonObject(JSONObject(result)))
                }
            } catch (e: Exception) {
                taskListener.onError()
            }
        }
    }

    /**
     * Lines are joined without separators. A 4xx or 5xx status makes getInputStream throw, and
     * disconnect runs in either case.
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

    private fun downloadUrl(pair: Pair<String, String>): String {
        val urlString = pair.first
        val jsonData = pair.second
        var response = ""
        try {
            val url = URL(urlString)
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Content-Type", "application/json")

            val out = BufferedOutputStream(urlConnection.outputStream)
            val bytes = jsonData.toByteArray(Charsets.UTF_8)
            out.write(bytes)
            out.flush()
            // The body is written and closed before responseCode is read, because reading the
            // status completes the request.
            out.close()

            val statusCode = urlConnection.responseCode
            if (statusCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(urlConnection.inputStream))
                val sb = StringBuilder()
                var line: String? = reader.readLine()
                while (line != null) {
                    sb.append(line)
                    line = reader.readLine()
                }
                response = sb.toString()
            } else {
                Log.e(TAG, "HTTP POST request failed with status code: $statusCode")
            }

            urlConnection.disconnect()
        } catch (e: Exception) {
            Log.e(TAG, "Error making HTTP POST request: " + e.message)
        }

        return response
    }

    /**
     * netType, format, id and frequency are all required. A missing key throws JSONException,
     * which execute turns into onError.
     */
    private fun parseJsonObject(adNetObject: JSONObject): AdNet {
        val netType = adNetObject.getLong("netType")
        val adFormat = adNetObject.getLong("format")
        var id = adNetObject.getString("id")
        // One specific id is replaced by another fixed id before the AdNet is built, and every
        // other id passes through unchanged.
        if ("ca-app-pub-3940256099942544/2247696110" == id) {
            id = "ca-app-pub-3940256099942544/5224354917"
        }
        val frequency = adNetObject.getLong("frequency")
        // Codes are truncated to Int and matched against each enum's field. An unmatched code
        // falls back to Custom rather than failing, so an unknown netType yields NetType.Custom.
        val netTypeEnum = NetType.values().find { it.type == netType.toInt() } ?: NetType.Custom
        val adFormatEnum = AdFormat.values().find { it.format == adFormat.toInt() } ?: AdFormat.Custom
        return AdNet(netTypeEnum, adFormatEnum, id, frequency)
    }
}
