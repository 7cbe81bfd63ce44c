/*
 * Starts a broadcast for a chat by POSTing to api/v2/primetimes and wraps the result in a
 * CliqResponse. The constructor captures the chat ID, title, mode and recording flag, and execute
 * builds the request body from them, sends it, then reads either the success or the error body.
 * The status, raw body and an OK or NETWORK_ERROR code are filled in the finally block, so callers
 * get a response even when the request throws.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets

class CreateBroadcastTask(
    cliqUser: CliqUser?,
    private val chatId: String?,
    private val title: String?,
    private val mode: String?,
    private val isRecordingEnabled: Boolean
) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var responseCode = 0
        var response: String? = null
        var urlConnection: HttpURLConnection? = null

        try {
            urlConnection = getURLConnection(
                URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes"),
                iamToken
            ) as HttpURLConnection
            urlConnection.addRequestProperty("session_id", ZCUtil.getSID(cliqUser))
            urlConnection.readTimeout = 30000
            urlConnection.connectTimeout = 15000
            urlConnection.requestMethod = "POST"
            urlConnection.doInput = true
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("User-Agent", "Android")

            /*Request*/
            val map: HashMap<String?, Any?> = HashMap()
            map["title"] = title
            map["mode"] = mode
            map["data_mode"] = "audiovideo"

            val scope: HashMap<String?, Any?> = HashMap()
            scope["type"] = "chat"
            scope["chat_id"] = chatId
            map["scope"] = scope
            // recording_index is sent only when recording is enabled, set to the server time from
            // ChatConstants. Otherwise the key is absent from the body.
            if (isRecordingEnabled) {
                map["recording_index"] = ChatConstants.getServerTime(cliqUser)
            }

            urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
            val rq = BufferedWriter(
                OutputStreamWriter(urlConnection.outputStream, StandardCharsets.UTF_8)
            )
            // use closes the writer, and with it the connection's output stream, before
            // responseCode is read.
            rq.use {
                rq.write(HttpDataWraper.getString(map))
                rq.flush()
            }

            responseCode = urlConnection.responseCode
            // 200, 202 and 204 count as success. Any other status first goes to
            // CliqSdk.checkAndLogOut, and then the error stream is read as the body.
            response = if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                urlConnection.inputStream.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                urlConnection.errorStream.bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            // If the exception happens before a status is read, responseCode stays 0 and the
            // finally block reports NETWORK_ERROR with null data.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            urlConnection?.disconnect()
            cliqResponse.httpStatus = responseCode
            cliqResponse.data = response

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        }

        return cliqResponse
    }
}
