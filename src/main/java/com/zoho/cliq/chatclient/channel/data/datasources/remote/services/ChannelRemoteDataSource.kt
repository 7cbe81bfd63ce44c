/*
 * Wraps the channel and chat REST endpoints of the user's app network. Each method builds a URL
 * from URLConstants.getAppNetworkUrl(cliqUser) plus a path and optional parameters, hands it to
 * NetworkingUtil, and returns an APIResult rather than throwing. Most calls go through
 * NetworkingUtil.makeApiCall or makeApiCallWithErrorType. A few delegate through the private
 * request helper, which moves the work onto Dispatchers.IO and turns any thrown error into an
 * error result. The object holds no state, so calls are independent and can be made in any order.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.google.gson.Gson
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.ChannelFetchMode
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.InvitedUsersResponse
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.Participants
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.ThreadNonFollowers
import com.zoho.cliq.chatclient.chats.domain.ReplyMode
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.RequestType
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Error
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChannelRemoteDataSource {

    /**
     * Fetches one page of a chat's participants, parsed as Participants. Null and empty filters
     * are treated alike and left out. For example, nextToken "" and searchKey "ab" send only
     * search=ab and fields=presence.
     */
    suspend fun getChannelParticipants(
        cliqUser: CliqUser,
        chatId: String,
        nextToken: String? = null,
        searchKey: String? = null,
        mode: String? = null,
        category: String? = null,
        limit: String?= null
    ): APIResult<Participants, Any> {

        // Only non-empty filters are sent as query parameters
        val hashMap = HashMap<String, String>()
        if (nextToken?.isNotEmpty() == true) {
            hashMap["next_token"] = nextToken
        }
        if (searchKey?.isNotEmpty() == true) {
            hashMap["search"] = searchKey
        }
        if (mode?.isNotEmpty() == true) {
            hashMap["mode"] = mode
        }
        if (limit?.isNotEmpty() == true) {
            hashMap["limit"] = limit
        }
        if (category?.isNotEmpty() == true) {
            hashMap["category"] = category
        }
        // Set unconditionally, so the query string always carries at least this parameter, even
        // when every filter is absent.
        hashMap["fields"] = "presence"

        val queryString = NetworkingUtil.getQueryString(hashMap)
        // chatId is interpolated into the path as is; the query string from getQueryString is
        // appended right after the participants segment.
        val finalUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/v1/chats/$chatId/participants$queryString"
        return NetworkingUtil.makeApiCall(finalUrl, cliqUser)
    }

    /**
     * Adds members by POSTing with the user list sent as the ulist query parameter, not as a body
     * parameter.
     */
    suspend fun addChannelMember(
        cliqUser: CliqUser,
        channelId: String,
        uList: String,
    ): APIResult<ResponseBody, Any> {
        val hashMap = HashMap<String, String>().apply {
            this["ulist"] = uList
        }
        val queryString = NetworkingUtil.getQueryString(hashMap)
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.postData(
                URLConstants.getAppNetworkUrl(cliqUser) + "/v1/chats/$channelId/members$queryString",
                requestType = RequestType.POST,
                currentUser = cliqUser
            )
        }
    }

    /**
     * Uses the v2 threads API to list members who do not follow the given thread.
     */
    suspend fun getThreadNonFollowers(cliqUser: CliqUser, threadChatId: String): APIResult<ThreadNonFollowers, Any> {
        val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/api/v2/threads/$threadChatId/nonfollowers"
        return NetworkingUtil.makeApiCall(url, cliqUser)
    }

    suspend fun updateReplyMode(cliqUser: CliqUser, replyMode: String, channelId: String): APIResult<ResponseBody, APIErrorResponse> {
        // The reply mode is wrapped in ReplyMode and serialized to JSON with Gson. It is then sent
        // as the multipart form part "config" of a PUT on the v2 chat resource.
        val replyModeStr = Gson().toJson(ReplyMode(replyMode))
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("config", replyModeStr)
            .build()

        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.postData(
                URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/chats/$channelId",
                requestType = RequestType.PUT,
                currentUser = cliqUser,
                formData = requestBody
            )
        }
    }

    /**
     * Unlike addChannelMember, the ulist value here goes to postData as a params map instead of
     * being encoded into the URL.
     */
    suspend fun revokeInvite(cliqUser: CliqUser, channelId: String, uList: String):
            APIResult<ResponseBody, Any> {
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.postData(
                URLConstants.getAppNetworkUrl(cliqUser) + "/v1/chats/$channelId/revoke_invites",
                hashMapOf<String, String>().apply {
                    this["ulist"] = uList
                },
                currentUser = cliqUser
            )
        }
    }

    /**
     * The call is inline with a crossinline lambda, so the suspending call can run inside
     * withContext on the IO dispatcher. Anything thrown is logged with its stack trace under the
     * "ZohoCliq" tag and turned into APIResult.error with code -1 and the exception as
     * failureCause. Callers therefore get a result value instead of an exception.
     */
    private suspend inline fun <T, E> request(crossinline call: suspend () -> APIResult<T, E>): APIResult<T, E> = try {
        withContext(Dispatchers.IO) { call() }
    } catch (ex: Throwable) {
        Log.e("ZohoCliq", Log.getStackTraceString(ex))
        APIResult.error(-1, failureCause = ex)
    }

    // isIgnore picks the ignore endpoint; otherwise the dismissal is undone.
    suspend fun channelSuggestionDismiss(cliqUser: CliqUser, isIgnore: Boolean, ocId: String) = request { ChannelSuggestionDismissApiCall(isIgnore, cliqUser, ocId)() }

    /**
     * Plain GET of a single chat; the raw ResponseBody is returned for the caller to parse.
     */
    suspend fun getChannelById(
        cliqUser: CliqUser,
        channelId: String
    ): APIResult<ResponseBody, Any> {
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.getData("${URLConstants.getAppNetworkUrl(cliqUser)}/v1/chats/$channelId", cliqUser)
        }
    }

    suspend fun getChannels(
        cliqUser: CliqUser,
        chatIds: List<String>? = null,
        mode: ChannelFetchMode? = null,
        searchKey: String? = null,
        limit: Int? = null,
        toTime: Long? = null,
        fromTime: Long? = null
    ): APIResult<ResponseBody, Any> {

        // The parameter map is built inside the lambda passed to makeApiCallWithErrorType and
        // given to getData, not appended to the URL by hand. Each filter is added only when
        // supplied.
        return NetworkingUtil.makeApiCallWithErrorType {
            val hashMap = hashMapOf<String, String>()
            // List.toString produces Kotlin's bracketed form, for example listOf("a", "b") becomes
            // "[a, b]". A null list is skipped, but an empty list yields "[]", which is non-empty
            // and so is still sent.
            val chatIdsStr = chatIds?.toString()
            if (!chatIdsStr.isNullOrEmpty()) {
                hashMap["chat_ids"] = chatIdsStr
            }
            if (!searchKey.isNullOrEmpty()) {
                hashMap["search"] = searchKey
            }

            if (limit != null) {
                hashMap["limit"] = limit.toString()
            }
            if (mode != null) {
                hashMap["mode"] = mode.value
            }

            if (fromTime != null) {
                hashMap["from_time"] = fromTime.toString()
            }

            if (toTime != null) {
                hashMap["to_time"] = toTime.toString()
            }

            NetworkingUtil.getData(URLConstants.getAppNetworkUrl(cliqUser)+"/v1/chats", cliqUser, hashMap)
        }
    }

    /**
     * POSTs to the v2 bots path with no parameters; failures are typed as ErrorResponse.
     */
    suspend fun addBotToChannel(cliqUser: CliqUser, ocId: String, botId: String): APIResult<ResponseBody, ErrorResponse> {
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.postData(URLConstants.getAppNetworkUrl(cliqUser)+"/api/v2/chats/$ocId/bots/$botId", currentUser = cliqUser)
        }
    }

    /**
     * The fully qualified name is required. Inside the object, an unqualified
     * getOrgGroups(cliqUser) would resolve to this member and call itself instead of the top-level
     * function.
     */
    suspend fun getOrgGroups(cliqUser: CliqUser): APIResult<ResponseBody, Any> = request { com.zoho.cliq.chatclient.channel.data.datasources.remote.services.getOrgGroups(cliqUser) }

    /**
     * Qualified for the same reason as getOrgGroups, because the member shares the name and
     * parameter list of the top-level function it wraps.
     */
    suspend fun inviteExternalUsersToChannel(cliqUser: CliqUser, ocId: String, emailIds: List<String> ): APIResult<InvitedUsersResponse, Any> =
        request { com.zoho.cliq.chatclient.channel.data.datasources.remote.services.inviteExternalUsersToChannel(cliqUser, ocId, emailIds) }

    /**
     * Removes members with a DELETE, passing the user list as the ulist query parameter built
     * inside the API-call lambda.
     */
    suspend fun deleteMember(
        cliqUser: CliqUser,
        ocId: String,
        uList: String
    ): APIResult<ResponseBody, Any>  {
        return NetworkingUtil.makeApiCallWithErrorType {
            val hashMap = HashMap<String, String>().apply {
                this["ulist"] = uList
            }
            val queryString = NetworkingUtil.getQueryString(hashMap)
            NetworkingUtil.deleteData(URLConstants.getAppNetworkUrl(cliqUser) + "/v1/chats/$ocId/members$queryString", cliqUser)
        }
    }

    /**
     * Runs a ChangeRoleApiCall through request; its error type is Any?, unlike the non-null Any
     * used by most methods here.
     */
    suspend fun changeRole(cliqUser: CliqUser, ocId: String, admins: String, role: Int): APIResult<ResponseBody, Any?> = request { ChangeRoleApiCall(cliqUser, ocId, admins, role)() }

    suspend fun deleteChannel(cliqUser: CliqUser, channelId: String): APIResult<ResponseBody, Any>  {
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.deleteData(
                URLConstants.getAppNetworkUrl(cliqUser)+"/v1/chats/$channelId", cliqUser
            )
        }
    }

    /**
     * with_thread_messages=true is fixed in the URL, so thread messages are always cleared
     * together with the channel messages.
     */
    suspend fun clearAllMessages(cliqUser: CliqUser, channelId: String): APIResult<ResponseBody, Any>  {
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.deleteData(
                URLConstants.getAppNetworkUrl(cliqUser)+"/v1/chats/$channelId/messages?with_thread_messages=true", cliqUser
            )
        }
    }

    /**
     * channelId selects the edit_chat resource in the path, while chatId is sent as contact_name
     * alongside member_type "unfollowed".
     */
    suspend fun leaveChannel(cliqUser: CliqUser, channelId: String, chatId: String): APIResult<ResponseBody, Any>  {
        return NetworkingUtil.makeApiCallWithErrorType {
            NetworkingUtil.postData(
                URLConstants.getAppNetworkUrl(cliqUser) + "/v1/edit_chat/$channelId",
                params = hashMapOf(Pair("member_type", "unfollowed"), Pair("contact_name", chatId)),
                currentUser = cliqUser
            )
        }
    }
}
