/*
 * Fetches a thread sub-resource with GET and asks for the presence field. The resource is named by
 * type, which is appended as a path segment after threadChatId. Only a 200 reply fills the
 * response with status, body and OK. Any other status, or an exception, returns the response as
 * the CliqResponse constructor left it. The connection is disconnected in every case.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import java.io.InputStream
import java.net.HttpURLConnection

class ThreadFollowersUnFollowersTask(var currentUser: CliqUser, var threadChatId: String, var type: String) :
    CliqTask(currentUser) {

    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val response = CliqResponse()
        var conn: HttpURLConnection? = null

        try {
            // For example, threadChatId "T1" and type "followers" give the resolved threads URL
            // followed by "/T1/followers", and then "?fields=presence" is added.
            val url = URLConstants.getResolvedUrl(currentuser, "api/v2/threads") + "/" + threadChatId + "/" + type
            conn = getURLConnection(url + "?fields=presence", iamToken)
            conn.requestMethod = "GET"
            conn.connect()
            // No branch handles other statuses, so a non-200 reply sets neither httpStatus nor
            // data.
            if (conn.getResponseCode() == 200) {
                val inputStream: InputStream = conn.getInputStream()
                // use closes the reader, and with it the stream, once the text is read.
                val data: String = inputStream.bufferedReader().use { it.readText() }
                response.httpStatus = conn.getResponseCode()
                response.data = data
                response.code = CliqResponse.Code.OK
            }
        } catch (ex: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        } finally {
            // conn is still null if getURLConnection threw, which is why the safe call is used.
            conn?.disconnect()
        }
        return response
    }
}
