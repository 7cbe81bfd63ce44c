/*
 * Pins one chat by chat ID alone, without naming a category, and wraps the Retrofit reply in an
 * APIResult.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * Unlike the category-aware pin call, this class takes no categoryID and builds no request
 * payload.
 */
internal class PinRemoteDataSourceAddPinFallbackCall (private val response: Ref.ObjectRef<Response<Unit>?>, private val cliqUser: CliqUser, private val chatID: String) {

    suspend fun execute() : APIResult<Unit, Error>
    {
        // Targets the same "/v2/chats/$chatID/pin" path as PinRemoteDataSourceAddPinCall, but
        // through pinService.pinChat with only cliqUser.zuid as an extra argument.
        response.element = RetrofitBuilder.pinService.pinChat(URLConstants.getAppNetworkUrl(cliqUser) + "/v2/chats/$chatID/pin",
            cliqUser.zuid)
        // The holder now carries this Response, so this branch and any later reader of the holder
        // see the same object.
        return if (response.element!!.isSuccessful)
            APIResult.success(response.element!!.code(), response.element!!.body(), response.element!!.headers())
        else APIResult.error(
            response.element!!.code(),
            // A String error type takes the raw error body, any other type is parsed from JSON
            if(String::class.java == Error::class.java) response.element!!.errorBody()?.charStream()?.readText() as Error
            else (RetrofitBuilder.gson.fromJson(response.element!!.errorBody()?.charStream()?.readText(), Error::class.java)),
            null,
            headers = response.element!!.headers())
    }
}
