/*
 * Sends a JSON stats object for the given bid to the primetimes stats endpoint, using POST when
 * isNetworkData is true and PUT otherwise, and turns the HTTP outcome into a CliqResponse. execute
 * resolves the URL for the current user, writes the serialized body, and then reads either the
 * input stream or the error stream depending on whether the status is 204. The finally block sets
 * the response code from the status alone. A failure before any status arrives therefore leaves
 * httpStatus at 0 and the code at GENERAL_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.wms.common.HttpDataWraper
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import org.json.JSONObject

class SendPrimeTimeStats(
    cliqUser: CliqUser,
    private val bid: String,
    private val statsData: JSONObject,
    private val isNetworkData: Boolean
) :
    CliqTask(cliqUser) {

    override fun execute(currentuser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        // Starts at 0 so that an exception thrown before responseCode is read makes the finally
        // block report status 0 and GENERAL_ERROR.
        var httpStatus = 0
        var data: String? = null
        try {
            // bid is passed as the argument for the %1$s placeholder in the path.
            val url = URLConstants.getResolvedUrl(
                currentuser,
                "api/v2/primetimes/%1\$s/stats",
                bid
            )

            val conn: HttpURLConnection = getURLConnection(url, iamToken)

            // Timeouts are in milliseconds: 30 s to read and 15 s to connect.
            conn.readTimeout = 30000
            conn.connectTimeout = 15000
            if(isNetworkData) {
                conn.requestMethod = "POST"
            }else{
                conn.requestMethod = "PUT"
            }
            conn.doInput = true
            // HttpURLConnection throws when outputStream is requested unless doOutput is true.
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8")


            val os: OutputStream = conn.outputStream
            val bw = BufferedWriter(
                OutputStreamWriter(os, "UTF-8")
            )
            val JSONString: String = HttpDataWraper.getString(statsData)
            bw.write(JSONString)
            bw.flush()
            // The body must be fully written and closed before responseCode is read, because
            // reading the code sends the request.
            bw.close()

            httpStatus = conn.responseCode
            // Only 204 counts as success, so even a 200 takes the error-stream branch.
            if (httpStatus == 204) {
                val `in` = conn.inputStream
                data = `in`.bufferedReader().readText()
            } else {
                // Every non-204 status is handed to checkAndLogOut before the error body is read.
                CliqSdk.checkAndLogOut(currentuser, httpStatus)
                val `in` = conn.errorStream
                data = `in`.bufferedReader().readText()

            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            // Returning here still runs the finally block, so the response leaves with its status
            // and code set.
            return response
        } finally {
            response.httpStatus = httpStatus

            if (httpStatus == 204) {
                response.code = CliqResponse.Code.OK
            } else {
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }

        if (data != null && data.isNotEmpty()) {
            response.data = data
            response.code = CliqResponse.Code.NETWORK_ERROR
        }

        return response

    }
}
