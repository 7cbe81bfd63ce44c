/*
 * Fetches display names for a list of user IDs from the app network's v2 usernames endpoint and
 * returns them as an APIResult. Calling invoke builds the URL and sends the request with an OAuth
 * header. It then stores the raw Retrofit response in the shared reference, so the caller can
 * still read it afterwards, and turns that response into a success or error result.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserNameResponse
import com.zoho.cliq.chatclient.ktx.getOauthToken
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class UserNamesCall(
    private val response: Ref.ObjectRef<Response<UserNameResponse>>,
    private val zuids: List<String>,
    private val dataSource: ContactsRemoteDataSource,
    private val cliqUser: CliqUser
) {
    suspend operator fun invoke(): APIResult<UserNameResponse, Any> {

        // IDs are comma-joined without URL encoding, so ["1","2"] becomes "1,2", and an empty list
        // leaves user_ids blank.
        val zuidList = zuids.joinToString(",")
        val endPoint = "${URLConstants.getAppNetworkUrl(cliqUser)}/api/v2/usernames?user_ids=$zuidList"

        // The token is force-unwrapped, so a user without an OAuth token throws here before any
        // request goes out.
        response.element = dataSource.contactsService.getUserNames(
            endPoint,
            ZCUtil.getOAuthTokenForHeader(cliqUser.getOauthToken()!!)
        )
        // isSuccessful is true for codes 200 to 299, and the body passed on may still be null.
        return if (response.element.isSuccessful) {
            APIResult.success(response.element.code(), response.element.body(), response.element.headers())
        } else {
            APIResult.error(
                response.element.code(),
                error = if (Any::class.java == String::class.java) {
                    response.element.errorBody()?.charStream()?.readText() as? Any?
                } else {
                    // With the error type fixed to Any, this Gson branch is the one taken. It
                    // reads the error body once and parses it into a generic JSON value, giving
                    // null when there is no error body.
                    RetrofitBuilder.gson.fromJson(
                        response.element.errorBody()?.charStream()?.readText(),
                        Any::class.java
                    )
                }, null, headers = response.element.headers()
            )
        }
    }
}
