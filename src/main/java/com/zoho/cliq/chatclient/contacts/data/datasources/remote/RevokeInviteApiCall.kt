/*
 * Revokes a pending invitation by calling the delete-contact API with the invited user's id as a
 * query parameter. The raw response is written into the caller's shared holder. The result is
 * wrapped in an APIResult whose success data is the unparsed response body.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

internal class RevokeInviteApiCall(
    private val response: Ref.ObjectRef<Response<ResponseBody>>,
    private val dataSource: ContactsRemoteDataSource,
    private val cliqUser: CliqUser,
    private val userZuid: String
) {
    suspend fun call(): APIResult<ResponseBody, Any>{
        val queryParameters = mutableMapOf<String,String>()
        // The id goes in as given, without the per-value encoding that the invite call applies to
        // email addresses.
        queryParameters.put("userid",userZuid)
        val queryString = NetworkingUtil.getQueryString(queryParameters)

        response.element = dataSource.contactsService.revokeInvite(
            "${URLConstants.getAppNetworkUrl(cliqUser = cliqUser)}/deletecontact.api$queryString",
            cliqUser.zuid
        )
        // On success the body is returned unparsed, so interpreting its content is left to the
        // caller.
        return if ( response.element.isSuccessful()){
            APIResult.success(
                responseCode = response.element.code(),
                data = response.element.body(),
                headers = response.element.headers()
            )
        }else{
            // On failure the error text is parsed with Gson into a generic object, alongside the
            // status code and headers.
            APIResult.error(
                responseCode = response.element.code(),
                error = RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText() , Any::class.java ),
                headers = response.element.headers()
            )
        }
    }
}
