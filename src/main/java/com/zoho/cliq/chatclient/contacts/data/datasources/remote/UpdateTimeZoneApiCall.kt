/*
 * Sends the new time zone to the contacts v2 endpoint, whose path ends with cliqUser's zuid. It
 * turns the Retrofit response into an APIResult with a String body on success.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun ContactsRemoteDataSource.updateTimeZoneApiCall(
    cliqUser: CliqUser,
    updatedTimeZone: UpdatedTimeZone
): APIResult<String, Any> {
    val response = contactsService.updateTimeZone(
        baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/" + contactsEndPointV2 + "/" + cliqUser.zuid,
        zuid = cliqUser.zuid,
        updatedTimeZone = updatedTimeZone
    )

    return if (response.isSuccessful) {
        APIResult.success(
            response.code(),
            response.body(),
            headers = response.headers()
        )
    } else {
        // The error body is parsed as Any, so Gson yields a generic map, list or primitive rather
        // than a typed error.
        APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java),
            null,
            response.headers()
        )
    }
}
