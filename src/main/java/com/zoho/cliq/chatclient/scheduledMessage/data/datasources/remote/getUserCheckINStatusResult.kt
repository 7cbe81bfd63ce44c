/*
 * Asks the server for the check-in status of the user with the given zuid, on behalf of the
 * signed-in CliqUser, and turns the Retrofit Response into an APIResult. The checked zuid goes
 * into the endpoint path, while the caller's own zuid is passed as a separate argument.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.CheckInResponse
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun getUserCheckINStatusResult(
    response: Ref.ObjectRef<Any?>,
    cliqUser: CliqUser,
    checkedZUID: String
): APIResult<CheckInResponse?, Error?> {
    // The Response is stored in the shared ref first, so the caller can read the raw reply through
    // the ref whichever branch is taken below.
    response.element = RetrofitBuilder.scheduledMessageService.getUserCheckINStatus(
        URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.userCheckINStatus(checkedZUID),
        cliqUser.zuid
    )
    return if ((response.element as Response<*>).isSuccessful) {
        APIResult.Companion.success(
            (response.element as Response<*>).code(),
            (response.element as Response<*>).body() as CheckInResponse?,
            (response.element as Response<*>).headers()
        )
    } else {
        APIResult.Companion.error(
            (response.element as Response<*>).code(),
            if (Error::class.java == String::class.java) {
                ((response.element as Response<*>).errorBody()?.charStream()?.readText()) as Error?
            } else {
                // The error body is read as text and mapped onto Error by Gson. When there is no
                // error body the text is null and Gson returns null, so the error slot can be
                // null.
                RetrofitBuilder.gson.fromJson(
                    (response.element as Response<*>).errorBody()?.charStream()?.readText(),
                    Error::class.java
                )
            },
            null,
            (response.element as Response<*>).headers()
        )
    }
}
