/*
 * Loads one contact's full record by zuid from the v2 contacts endpoint and returns it as an
 * APIResult. Calling invoke builds the URL and requests with the signed-in user's zuid. The raw
 * Retrofit response is left in the shared reference for the caller before it is mapped to success
 * or error.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class UsersDataCall(
    private val response: Ref.ObjectRef<Response<UserResponse>>,
    private val dataSource: ContactsRemoteDataSource,
    private val cliqUser: CliqUser,

    private val zuid: String,
    private val includePresence: Boolean,
    ) {
    suspend operator fun invoke(): APIResult<UserResponse, Any> {

        // The presence field is appended only on request. For zuid "123" with includePresence
        // true, the path ends "/123?fields=all,checkin_status,presence", and with false it ends at
        // checkin_status.
        val endPoint =
            "${URLConstants.getAppNetworkUrl(cliqUser)}/${dataSource.contactsEndPointV2}/$zuid?fields=all,checkin_status${if (includePresence) ",presence" else ""}"

        response.element = dataSource.contactsService.getUsersData(
            endPoint,
            cliqUser.zuid
        )
        // A 2xx code counts as success, even when the body could not be read and is null.
        return if (response.element.isSuccessful) {
            APIResult.success(response.element.code(), response.element.body(), response.element.headers())
        } else {
            APIResult.error(
                response.element.code(),
                error = if (Any::class.java == String::class.java) {
                    response.element.errorBody()?.charStream()?.readText() as? Any?
                } else {
                    // With the error type fixed to Any, the error text is parsed by Gson into a
                    // generic value, or null when there is no body.
                    RetrofitBuilder.gson.fromJson(
                        response.element.errorBody()?.charStream()?.readText(),
                        Any::class.java
                    )
                }, null, headers = response.element.headers()
            )
        }
    }
}
