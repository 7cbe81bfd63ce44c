/*
 * Fetches one user's record by zuid from the v2 contacts endpoint and returns the body as an
 * unparsed String inside an APIResult.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun ContactsRemoteDataSource.getUserData(
    cliqUser: CliqUser,
    userZuid: String,
    shouldGetPresence: Boolean
): APIResult<String, Any> {
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)

    // The fields list always asks for all and checkin_status. When shouldGetPresence is true, it
    // becomes all,checkin_status,presence.
    val response = contactsService.getUserData(
        "$baseUrl/$contactsEndPointV2/$userZuid?fields=all,checkin_status${if (shouldGetPresence) ",presence" else ""}",
        cliqUser.zuid
    )

    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
        // The error body is read once as text and parsed into a generic Gson value, so the caller
        // has to interpret its shape.
        val errorCode = response.code()
        val errorMessage = RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java)

        APIResult.error(
            errorCode,
            errorMessage,
            null,
            response.headers()
        )
    }
}
