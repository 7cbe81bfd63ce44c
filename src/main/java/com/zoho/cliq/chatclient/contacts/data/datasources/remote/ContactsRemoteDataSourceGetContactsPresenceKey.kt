/*
 * Fetches the presence keys for the signed-in account from its app network host and wraps the
 * Retrofit response in an APIResult. On success the result carries the status code, the body and
 * the headers. On failure it carries the code, the error body parsed by Gson, and the headers.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.PresenceKeysResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun ContactsRemoteDataSource.getContactsPresenceKey(
    cliqUser: CliqUser
): APIResult<PresenceKeysResponse, Any> {

    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)

    // The request goes to the keys sub-path of the presence endpoint, on the host chosen for this
    // account.
    val path = "$baseUrl/$presenceEndPoint/keys"

    val response = contactsService.getPresenceKeys(path, cliqUser.zuid)

    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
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
