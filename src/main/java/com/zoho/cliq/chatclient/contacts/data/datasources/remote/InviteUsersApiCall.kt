/*
 * Sends invitations to a list of email addresses through the add-contact API and reports the
 * outcome as an APIResult. All addresses are packed into a single query parameter. The raw
 * response is left in the caller's shared holder, and its status decides between the success and
 * error branches.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ObjResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class InviteUsersApiCall(
    private val response: Ref.ObjectRef<Response<ObjResponse>>,
    private val dataSource: ContactsRemoteDataSource,
    private val cliqUser: CliqUser,
    private val emailIds: List<String>
) {
    suspend fun call(): APIResult<ObjResponse, Any>{
        val queryParameters = mutableMapOf<String,String>()
        queryParameters.put("ulist",emailIds.joinToString(",", transform = QueryMapValueEncoder))
        val queryString = NetworkingUtil.getQueryString(queryParameters)

        // The built query string is appended directly after addcontact.api, with nothing in the
        // body.
        response.element = dataSource.contactsService.inviteUserViaEmailIds( "${URLConstants.getAppNetworkUrl(cliqUser = cliqUser)}/addcontact.api$queryString", cliqUser.zuid )
        return if ( response.element.isSuccessful() ){
            APIResult.success(
                responseCode = response.element.code(),
                data = response.element.body(),
                headers = response.element.headers()
            )
        }else{
            // On failure the error body is parsed with Gson as a generic object, and the status
            // code and headers are kept.
            APIResult.error(
                responseCode = response.element.code(),
                error = RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText() , Any::class.java ),
                headers = response.element.headers()
            )
        }
    }
}
