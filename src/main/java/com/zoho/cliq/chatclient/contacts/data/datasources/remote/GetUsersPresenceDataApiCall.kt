/*
 * Fetches presence details for a set of users from the presence endpoint and wraps the outcome in
 * an APIResult. The raw Retrofit response is also written into the holder passed in, so the caller
 * can inspect it after call returns. The caller should read that holder only once call has
 * completed.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceDetailsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class GetUsersPresenceDataApiCall(
    private val response: Ref.ObjectRef<Response<UserPresenceDetailsResponse>>,
    private val cliqUser: CliqUser,
    private val dataSource: ContactsRemoteDataSource,
    private val userIds: String
) {
    /**
     * A 2xx status returns the parsed body. Any other status reads the error body as text and
     * parses it with Gson into a generic object.
     */
    suspend fun call(): APIResult<UserPresenceDetailsResponse, Any>{
        val appNetworkUrl = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)
        // userIds is placed into the user_ids query exactly as given, so the caller must supply it
        // already formatted.
        response.element = dataSource.contactsService.getUsersPresence(baseUrl = "$appNetworkUrl/${dataSource.presenceEndPoint}?user_ids=$userIds", zuid = cliqUser.zuid)
        return if (response.element.isSuccessful()){
            APIResult.success(
                responseCode = response.element.code(),
                data = response.element.body(),
                headers = response.element.headers()
            )
        } else {
            // The error body stream is read here, so it cannot be read again later through the
            // shared response holder.
            APIResult.error(
                responseCode = response.element.code(),
                error = RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText(), Any::class.java),
                headers = response.element.headers()
            )
        }
    }
}
