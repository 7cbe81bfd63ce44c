/*
 * Sends one ICE candidate string with PUT to the peers/{creator}/icecandidate path under the given
 * bid, tagged with the user's session_id header. The JSON body holds the candidate under
 * ice_candidates and a type of "reinit" when iceRestart is true, or "init" otherwise. The finally
 * block always disconnects and copies the status and the read body into the response. Status 204
 * alone yields OK. Every other status, including 0 after an exception, yields GENERAL_ERROR.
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

class UpdateIceCandidateTask(
    cliqUser: CliqUser?,
    private val bid: String,
    private val creator: String,
    private val rawCandidate: String,
    private val iceRestart: Boolean,
) : CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var httpStatus = 0
        var data: String? = null
        var conn: HttpURLConnection? = null
        try {
            // bid and creator fill %1$s and %2$s in that order.
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1\$s/peers/%2\$s/icecandidate", bid, creator)
            val connection: HttpURLConnection = getURLConnection(url, iamToken)
            // Kept in the outer variable so the finally block can disconnect even if a later step
            // throws.
            conn = connection
            // The session ID comes from ZCUtil.getSID for this user and travels as a header, not
            // in the body.
            connection.setRequestProperty("session_id", ZCUtil.getSID(cliqUser))
            connection.readTimeout = 30000
            connection.connectTimeout = 15000
            connection.requestMethod = "PUT"
            connection.doInput = true
            connection.doOutput = true
            connection.setRequestProperty("User-Agent", "Android")

            val requestContent: MutableMap<String, Any> = HashMap()
            requestContent["ice_candidates"] = rawCandidate
            // For example, iceRestart = true sends type "reinit".
            val type = if (iceRestart) "reinit" else "init"
            requestContent["type"] = type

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
            // use flushes and then closes the writer and the underlying stream before responseCode
            // is read, which sends the request.
            bw.use {
                it.write(string)
                it.flush()
            }
            httpStatus = connection.responseCode
            if (httpStatus == 204) {
                val br = connection.inputStream
                // A 204 reply carries no body under HTTP, so data is normally empty here.
                data = br.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, httpStatus)
                val er = connection.errorStream
                // Reading the error body lets the caller see the server's reason through
                // cliqResponse.data.
                data = er.bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            conn?.disconnect()
            cliqResponse.httpStatus = httpStatus
            // Copied on every path, so data stays null when an exception struck before any stream
            // was read.
            cliqResponse.data = data
            if (httpStatus == 204) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return cliqResponse
    }
}
