/*
 * Searches or lists contacts through the app network's v2 contacts endpoint and returns the raw
 * response text as an APIResult. Calling invoke collects the query parameters and lets
 * NetworkingUtil turn them into a query string. It then requests with the account's zuid, saves
 * the Retrofit response in the shared reference for the caller, and maps it to success or error.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import java.net.URLEncoder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class UsersCall(
    private val response: Ref.ObjectRef<Response<String>>,
    private val searchKey: String?,
    private val userIds: List<String>?,
    private val limit: Int,

    private val cliqUser: CliqUser,
    private val dataSource: ContactsRemoteDataSource
    ) {
    suspend operator fun invoke(): APIResult<String, Any> {

        // The parameters live in a HashMap, so their order in the final query string is not fixed.
        val paramsMap = HashMap<String, String>()
        if (!searchKey.isNullOrEmpty())
            // Only the search text is URL-encoded, so "a b" is sent as "a+b". A null or empty key
            // leaves the search parameter out.
            paramsMap["search"] = URLEncoder.encode(searchKey, "UTF-8")
        paramsMap["fields"] = "checkin_status,all,presence"
        if (!userIds.isNullOrEmpty()) {
            // IDs are joined raw, so ["5","7"] gives "5,7". A null or empty list omits user_ids.
            paramsMap["user_ids"] = userIds.joinToString(",")
        }
        // limit is always sent, even when it is 0.
        paramsMap["limit"]=limit.toString()

        val endPoint =
            "${URLConstants.getAppNetworkUrl(cliqUser)}/${dataSource.contactsEndPointV2}${NetworkingUtil.getQueryString(paramsMap)}"

        response.element = dataSource.contactsService.getUsers(
            endPoint,
            cliqUser.zuid
        )
        return if (response.element.isSuccessful) {
            APIResult.success(response.element.code(), response.element.body(), response.element.headers())
        } else {
            APIResult.error(
                response.element.code(),
                error = if (Any::class.java == String::class.java) {
                    response.element.errorBody()?.charStream()?.readText() as? Any?
                } else {
                    // The error type is Any, so the error body is parsed by Gson into a generic
                    // value, or null when there is none.
                    RetrofitBuilder.gson.fromJson(
                        response.element.errorBody()?.charStream()?.readText(),
                        Any::class.java
                    )
                }, null, headers = response.element.headers()
            )
        }
    }
}
