/*
 * Fetches the participants of one chat on a background thread, once an OAuth token has been
 * obtained. The token callback collects whichever optional filters are set, appends them as a
 * query string to the chat's participants endpoint, opens an authenticated connection and reads
 * the body from the input stream or, for non-200 codes, the error stream. Token errors and request
 * exceptions end the task without further action.
 */
package com.zoho.cliq.chatclient.utils.remote

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.HashMap

/**
 * Runs only when start() is called; each optional argument left null or empty is omitted from the
 * query.
 */
class GetChannelMembersTask(private val chatId: String, private val cliqUser: CliqUser, private val searchKey: String? = null,
    private val nextToken: String? = null, private val mode : String? =  null, private val category : String? = null) : Thread() {
    override fun run() {
        CliqSdk.getToken(cliqUser, object : CliqInteralIAMTokenListener {
            override fun onComplete(iamOauthToken: String) {
                val map: MutableMap<String, String> = HashMap()
                // Each filter is added only when non-null and non-empty; for example searchKey ""
                // and mode "x" produce a map holding only mode=x.
                if (nextToken != null && !nextToken.isEmpty()) {
                    map["next_token"] = nextToken
                }
                if (searchKey != null && !searchKey.isEmpty()) {
                    map["search"] = searchKey
                }
                if(null != mode && !mode.isEmpty()){
                    map["mode"] = mode
                }
                if(null != category && !category.isEmpty()){
                    map["category"] = category
                }
                val queryStrings = NetworkingUtil.getQueryString(map)
                val apiUrl = URLConstants.getAppNetworkUrl(cliqUser)+ "/api/v1/chats/"+chatId+"/participants" + queryStrings

                try {
                    val conn = ChatServiceUtil.getURLConnection(cliqUser, apiUrl, iamOauthToken)
                    try {
                        // Timeouts are set before responseCode is read, because reading it is what
                        // opens the connection; 30 s to read and 15 s to connect.
                        conn.readTimeout = 30000
                        conn.connectTimeout = 15000
                        val responseCode = conn.responseCode
                        if (responseCode == 200) {
                            conn.inputStream.bufferedReader().use { it.readText() }
                        } else {
                            // errorStream can be null, so the read is skipped in that case.
                            conn.errorStream?.bufferedReader()?.use { it.readText() }
                        }
                    } finally {
                        // The connection is released whether reading succeeds or throws.
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onError() {

            }

        })
    }
}
