/*
 * Sends one tracking event synchronously on the calling thread to a per-customer track endpoint,
 * but only when the Apptics callback reports crash reporting as enabled. start builds a map with
 * the optional action and properties plus a token, serialises it with HttpDataWraper, posts it as
 * a fixed-length body and logs the response code. Exceptions are logged, and the connection is
 * released in finally whether the request succeeded or failed.
 */
package com.zoho.cliq.chatclient.utils.tracking

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.callbacks.AppticsCallBack
import com.zoho.wms.common.HttpDataWraper
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable

/**
 * Not a Thread: start() does the network call on whichever thread invokes it, and Android throws
 * NetworkOnMainThreadException if that is the main thread.
 */
class TrackingUtil(private val action: String?, private val properties: Any?, private val wmsid: String) {
    fun start() {
        val apptisCallBack: AppticsCallBack? = CliqSdk.apptisCallBack
        // With no callback registered, nothing is sent.
        if (apptisCallBack != null && apptisCallBack.isCrashReportingEnabled()) {
            // Declared outside the try so finally can disconnect even if a failure happens after
            // the connection is opened.
            var conn: HttpURLConnection? = null
            try {
                // wmsid is inserted into the URL path as given.
                val reqUrl = "https://api.tracker.example/usage/v1/customer/$wmsid/track.json"

                val url = URL(reqUrl)
                conn = url.openConnection() as HttpURLConnection
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.connectTimeout = 3000
                conn.readTimeout = 3000
                val data = Hashtable<String, Any>()
                // A blank action is omitted; properties may be any non-null object, and how it is
                // serialised depends on HttpDataWraper.
                if (action != null && action.trim().isNotEmpty()) data["action"] = action
                if (properties != null) data["properties"] = properties
                data["token"] = "YOUR_TRACKING_TOKEN"
                val payload = HttpDataWraper.getString(data).toByteArray(Charsets.UTF_8)
                conn.setFixedLengthStreamingMode(payload.size)
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
                val writer = PrintWriter(conn.outputStream)
                writer.print(HttpDataWraper.getString(data))
                writer.flush()
                writer.close()
                // Reading responseCode sends the request and blocks up to the timeouts; only the
                // code is logged and the body is never read.
                Log.d("Spotlight-tracking", "Tracking http response - " + conn.responseCode)
            } catch (e: Exception) {
                Log.e("Spotlight-tracking", Log.getStackTraceString(e))
            } finally {
                conn?.disconnect()
            }
        }
    }
}
