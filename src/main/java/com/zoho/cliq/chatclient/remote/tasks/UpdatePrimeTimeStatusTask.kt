/*
 * Posts the current audio and video mute state for the given bid to the updateconnectionstatus
 * endpoint, with the user's session_id header. The body carries a client timestamp plus nested
 * audio and video maps, each holding a muted flag. The finally block disconnects and records the
 * status. It sets OK only for 204 and NETWORK_ERROR for anything else, including status 0 after an
 * exception. An exception returns early from the catch block, so the data handling after the try
 * never runs.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets

class UpdatePrimeTimeStatusTask(
    cliqUser: CliqUser?,
    private val bid: String,
    private val audioMuted: Boolean,
    private val videoMuted: Boolean
) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var httpStatus = 0
        var data: String? = null
        var conn: HttpURLConnection? = null
        try {
            // bid is passed as the argument for the %1$s placeholder.
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/updateconnectionstatus", bid)
            val connection: HttpURLConnection = getURLConnection(url, iamToken)
            conn = connection
            connection.setRequestProperty("session_id", ZCUtil.getSID(cliqUser))
            // Timeouts are in milliseconds: 30 s to read and 15 s to connect, the same as the
            // sibling tasks.
            connection.readTimeout = 30000
            connection.connectTimeout = 15000
            connection.requestMethod = "POST"
            connection.doInput = true
            connection.doOutput = true
            connection.setRequestProperty("User-Agent", "Android")

            // With audioMuted = true and videoMuted = false, the body takes the shape {"time":
            // <ms>, "audio": {"muted": true}, "video": {"muted": false}}.
            val requestContentAudio: MutableMap<String, Any> = HashMap()
            requestContentAudio["muted"] = audioMuted
            val requestContentVideo: MutableMap<String, Any> = HashMap()
            requestContentVideo["muted"] = videoMuted

            val requestContent: MutableMap<String, Any?> = HashMap()
            // This is the device's wall-clock epoch time in milliseconds at the moment the body is
            // built, not at the moment it is sent.
            requestContent["time"] = System.currentTimeMillis()
            requestContent["audio"] = requestContentAudio
            requestContent["video"] = requestContentVideo
            connection.setRequestProperty(
                "Content-Type",
                "application/json;charset=utf-8"
            )
            val os = connection.outputStream
            val bw = BufferedWriter(
                OutputStreamWriter(
                    os,
                    StandardCharsets.UTF_8
                )
            )
            val string = HttpDataWraper.getString(requestContent)
            // use flushes and closes the writer and the socket stream, which must happen before
            // responseCode sends the request.
            bw.use {
                it.write(string)
                it.flush()
            }
            httpStatus = connection.responseCode
            if (httpStatus == 204) {
                val br = connection.inputStream
                data = br.bufferedReader().use { it.readText() }
            } else {
                // Every non-204 status is passed to checkAndLogOut before the error body is read.
                CliqSdk.checkAndLogOut(cliqUser, httpStatus)
                val er = connection.errorStream
                data = er.bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // The finally block still runs after this return, so the returned response carries the
            // status and code recorded there.
            return cliqResponse
        } finally {
            // Disconnecting happens on every path, including the early return from catch.
            conn?.disconnect()
            cliqResponse.httpStatus = httpStatus
            if (httpStatus == 204) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        }

        if (!data.isNullOrEmpty()) {
            cliqResponse.data = data
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
