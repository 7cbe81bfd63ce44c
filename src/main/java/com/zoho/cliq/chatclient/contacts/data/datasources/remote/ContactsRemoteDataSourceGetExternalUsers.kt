/*
 * Lists buddies with a given status through the buddies endpoint, with an optional search term and
 * a next token for paging. It turns the Retrofit response into an APIResult shaped like the other
 * contact calls.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ExternalUsersResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import java.util.HashMap

suspend fun ContactsRemoteDataSource.getExternalUsers(
    cliqUser: CliqUser,
    status: String,
    search: String?,
    nextToken: String?,
): APIResult<ExternalUsersResponse, Any> {
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)
    // A null or empty search or nextToken is left out entirely. For example, status "active", no
    // search and token "t1" give the keys status, next_token and sort_by, and sort_by is always
    // last_modified.
    val queryMap = HashMap<String, String>()
    queryMap["status"] = status
    if (!search.isNullOrEmpty()) queryMap["search"] = search
    if (!nextToken.isNullOrEmpty()) queryMap["next_token"] = nextToken
    queryMap["sort_by"] = "last_modified"
    val response = contactsService.getBuddies(
        "$baseUrl/$buddiesEndPoint${NetworkingUtil.getQueryString(queryMap)}",
        cliqUser.zuid
    )
    return if (response.isSuccessful) {
        APIResult.success(
            response.code(),
            response.body(),
            response.headers()
        )
    } else {
        val errorCode = response.code()
        // A missing error body reads as null, and Gson turns a null string into a null message.
        val errorMessage = RetrofitBuilder.gson.fromJson(
            response.errorBody()?.charStream()?.readText(),
            Any::class.java
        )
        APIResult.error(
            errorCode,
            errorMessage,
            null,
            response.headers()
        )
    }
}
