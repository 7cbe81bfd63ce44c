/*
 * Fetches the user's channel list on its own thread and passes the raw response body to
 * ChannelServiceUtil.handleGetChannelsResponse. run builds the query from the constructor flags
 * and makes one GET request. It then forwards the body, or returns quietly on a failed or blank
 * response, and reports any exception as non-fatal.
 */
package com.zoho.cliq.chatclient.utils.chat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil

class GetChannelUtil(private val cliqUser: CliqUser, private val isClear: Boolean, private val chatIds : String?,
                     private val fetchRecommended: Boolean) : Thread() {

    override fun run() {
        try {
            val url = URLConstants.getResolvedUrl(cliqUser,BUILD_URL)

            val queryParams = HashMap<String,String>()
            // Specific chat IDs take priority. When chatIds is non-empty, fetchRecommended is
            // ignored and no mode is sent; otherwise mode is recommended or alljoined.
            if(!chatIds.isNullOrEmpty()){
                queryParams["chid"] = chatIds
            } else if(fetchRecommended) {
                queryParams["mode"] = "recommended"
            }else{
                queryParams["mode"] = "alljoined"
            }

            val headerResult = CliqHttpClient.makeGetRequest(cliqUser, url, queryParams, connectTimeout = 60000,
                readTimeout = 60000)

            val responseData = when (headerResult) {
                is CliqHttResult.Success -> {
                    headerResult.response
                }
                is CliqHttResult.Failure -> {
                    // A failed request passes its response code and error body to checkAndLogOut
                    // and stops without calling the channel handler.
                    CliqSdk.checkAndLogOut(
                        cliqUser, headerResult.responseCode,
                        headerResult.errorResponse
                    )
                    return
                }
            }

            // A body made only of whitespace or control characters (every char at or below space)
            // counts as empty and is not processed.
            if (responseData.trim { it <= ' ' }.isEmpty()) {
                return
            }
            ChannelServiceUtil.handleGetChannelsResponse(cliqUser,responseData, isClear, true)

        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
        }
    }

    companion object {
        private const val BUILD_URL = "api/v1/channels"
    }
}
