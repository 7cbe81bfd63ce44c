/*
 * Requests the user-field definitions for the account from the fixed api/v2/userfields path and
 * returns the raw OkHttp ResponseBody in an APIResult. Failures are reported with the code, the
 * error body parsed by Gson, and the headers.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ContactsRemoteDataSource.getUserFields(
    cliqUser: CliqUser
): APIResult<ResponseBody, Any> {
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)

    val path = "$baseUrl/api/v2/userfields"

    val responseStringBody = contactsService.getUserFields(path, cliqUser.zuid)

    return if (responseStringBody.isSuccessful) {
        // The body is handed over unread. An OkHttp ResponseBody can be consumed only once, and
        // the caller has to read or close it.
        APIResult.success(
            responseCode = responseStringBody.code(),
            data = responseStringBody.body(),
            headers = responseStringBody.headers()
        )
    } else {
        val errorCode = responseStringBody.code()
        val errorMessage = RetrofitBuilder.gson.fromJson(
            responseStringBody.errorBody()?.charStream()?.readText(),
            Any::class.java
        )

        APIResult.error(
            errorCode,
            errorMessage,
            null,
            responseStringBody.headers()
        )
    }
}
