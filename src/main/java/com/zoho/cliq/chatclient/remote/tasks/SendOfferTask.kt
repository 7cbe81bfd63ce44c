/*
 * PUTs an offer for the call identified by bid to the primetimes offer endpoint, carrying the sdp
 * and rawCandidate strings, and wraps the result in a CliqResponse. iceRestart selects "reinit"
 * over "init" as the offer type. The finally block always sets data and code, so a failure before
 * any status arrives yields NETWORK_ERROR with httpStatus 0 and null data.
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
import java.util.HashMap

class SendOfferTask(cliqUser: CliqUser, private val bid: String,
                    private val sdp: String, private val rawCandidate: String,
                    private val iceRestart: Boolean) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {

        var responseCode = 0
        var responseBody: String? = null
        val response = CliqResponse()

        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/offer", bid)
            // The cast lets the code read responseCode and errorStream below.
            val connection = getURLConnection(url, iamToken) as HttpURLConnection

            // The session id goes in a request header, not in the body.
            connection.setRequestProperty("session_id", ZCUtil.getSID(cliqUser))

            connection.readTimeout = 30000
            connection.connectTimeout = 15000
            connection.requestMethod = "PUT"
            connection.doInput = true
            connection.doOutput = true
            connection.setRequestProperty("User-Agent", "Android")

            val map = HashMap<String, String?>()
            map["description"] = sdp
            map["ice_candidate"] = rawCandidate
            // With iceRestart true the type is "reinit", otherwise "init".
            map["type"] = if (iceRestart) "reinit" else "init"
            map["data_mode"] = "audiovideo"
            // The header declares JSON. The body is whatever HttpDataWraper.getString produces
            // from the map.
            connection.addRequestProperty("Content-Type", "application/json;charset=utf-8")

            // The writer is closed before responseCode is read, so the whole body is sent before
            // the status is awaited.
            val writer = BufferedWriter(OutputStreamWriter(connection.outputStream, StandardCharsets.UTF_8))
            writer.write(HttpDataWraper.getString(map))
            writer.flush()
            writer.close()

            responseCode = connection.responseCode
            // Only 200 and 204 are read from the input stream. Every other status goes
            // through checkAndLogOut and the error stream.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                responseBody = connection.inputStream.bufferedReader(Charsets.UTF_8).readText()

            } else {
                CliqSdk.checkAndLogOut(cliqUser, connection.responseCode)
                responseBody = connection.errorStream.bufferedReader(Charsets.UTF_8).readText()
            }

        } catch (e: Exception) {
            // The exception is only logged, and responseCode stays 0 if no status was read.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode

            // This is set even when null, replacing any default data.
            response.data = responseBody
            // For example, a thrown timeout leaves responseCode 0 and yields NETWORK_ERROR, and a
            // 204 yields OK with an empty body.
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                response.code = CliqResponse.Code.OK
            } else {
                response.code = CliqResponse.Code.NETWORK_ERROR
            }
        }

        return response
    }

}
