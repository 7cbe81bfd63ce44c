/*
 * Fetches one page of a chat's media list with a GET to api/v2/chats/{chid}/media, adding limit,
 * type, next_token and search query parameters. The parameters come from private getters that are
 * read when execute builds the URL, so searchKey and nextToken must be set before execute runs.
 * Results land in a CliqResponse in the finally block whether or not the request throws.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.MediaTypes
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.net.HttpURLConnection

class FetchMediaTask(
    val currentUser: CliqUser?, private val chid: String?, private val mediaType: Int?
) : CliqTask(currentUser) {
    /**
     * Resolved once at construction, so mediaType must be non-null here or construction throws. A
     * null or empty result leaves out the type parameter.
     */
    private var type: String? = ChatServiceUtil.getMediaForType(mediaType!!)
    var searchKey: String? = null
    /**
     * Paging cursor from an earlier response. When it is null or empty, no next_token parameter is
     * sent.
     */
    var nextToken: String? = null
    override fun execute(currentuser: CliqUser?, iamToken: String): CliqResponse {
        var responseCode = 0
        val cliqResponse = CliqResponse()
        var responseString: String? = null
        var connection: HttpURLConnection? = null
        try {
            // Parameters are appended as plain text in a fixed order. For example, a non-LINKS
            // type with no type string, nextToken "t1" and searchKey "cat" gives
            // ?limit=100&next_token=t1&search=cat.
            connection = (getURLConnection(
                URLConstants.getResolvedUrl(currentuser, "api/v2/chats/%1\$s/media", chid) +
                        "?limit=" + limit + typeQuery + nextTokenQuery + searchQuery, iamToken
            ) as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty("X-Consents-Version", "1")
                connectTimeout = 30000
                readTimeout = 15000
                doOutput = false
                doInput = true
                connect()
            }
            responseCode = connection.responseCode
            // A body is kept only for HTTP 200. Any other status, or an exception, leaves
            // responseString null, and the finally block then reports GENERAL_ERROR with null
            // data.
            responseString = if (responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.bufferedReader().use { it.readText() } else null
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            connection?.disconnect()
            cliqResponse.httpStatus = responseCode
            if (responseString != null) {
                cliqResponse.data = responseString.toString()
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }

        return cliqResponse
    }

    private val typeQuery: String
        get() = if (type != null && type!!.isNotEmpty()) {
            "&type=" + type
        } else {
            ""
        }

    /**
     * LINKS pages ask for 30 items. Every other media type asks for 100.
     */
    private val limit: Int
        get() = if (mediaType == MediaTypes.LINKS.ordinal) {
            30
        } else 100

    private val nextTokenQuery: String
        get() = if (nextToken != null && nextToken!!.isNotEmpty()) {
            "&next_token=" + nextToken
        } else {
            ""
        }

    private val searchQuery: String
        get() = if (searchKey != null && searchKey!!.isNotEmpty()) {
            "&search=" + searchKey
        } else {
            ""
        }
}
