/*
 * Resets one contact's usage count to zero by sending a multipart form to that contact's entry
 * under the buddies endpoint. The raw response is stored in the caller-supplied holder. Its status
 * then becomes a success or error APIResult.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
import retrofit2.Response

internal class RemoveUserUsageCountApiCall(
    private val response: Ref.ObjectRef<Response<String>>,
    private val cliqUser: CliqUser,
    private val dataSource: ContactsRemoteDataSource,
    private val userZuid: String
) {
    suspend fun call(): APIResult<String, Any>{
        // userZuid is a path segment here, not a query parameter.
        val updateURL = "${URLConstants.getAppNetworkUrl(cliqUser)}/${dataSource.buddiesEndPoint}/${userZuid}"
        // The form carries a single field, usage_count, which is always set to "0".
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("usage_count","0")
            .build()
        // The logged-in user's zuid is sent separately from the target userZuid.
        response.element = dataSource.contactsService.removeUsageCount(updateURL,cliqUser.zuid,requestBody)
        return if (response.element.isSuccessful()){
            APIResult.success(
                responseCode = response.element.code(),
                data = response.element.body(),
                headers = response.element.headers()
            )
        }else {
            // Non-2xx responses are parsed from the error body with Gson into a generic object,
            // keeping code and headers.
            APIResult.error(
                responseCode = response.element.code(),
                error = RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText() , Any::class.java ),
                headers = response.element.headers()
            )
        }
    }
}
