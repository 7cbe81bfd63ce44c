/*
 * Looks up email addresses for a list of user ids and returns the typed response or a decoded
 * error in an APIResult. The ids are joined into one user_ids query value on the v2/users/email
 * path. The request is sent with the account's zuid, and a failed status has its error body parsed
 * by Gson.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserEmailIDResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

internal suspend fun fetchEmailIdsApiCall(
    service: ContactsService,
    zuids: List<String>,
    cliqUser: CliqUser
): APIResult<UserEmailIDResponse, Any> {

    // For example, ids "11" and "22" become "11,22". An empty list leaves user_ids with no value.
    // This value is added to the URL directly and does not pass through NetworkingUtil.
    val text = zuids.joinToString(separator = ",")
    val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/v2/users/email?user_ids=$text"
    val response = service.fetchEmailIDs(
        url,
        cliqUser.zuid
    )

    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
        APIResult.error(
            responseCode = response.code(),
            error = if (Any::class.java == String::class.java) {
                response.errorBody()?.charStream()?.readText()
            } else RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                Any::class.java
            ),
            headers = response.headers()
        )
    }
}
