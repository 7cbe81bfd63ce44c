/*
 * Pins one chat into a given pin category and reports the outcome as an APIResult built from the
 * Retrofit Response.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.PinAdd
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * All four values are private and fixed at construction; only the shared response holder is
 * written to, once per execute() run.
 */
internal class PinRemoteDataSourceAddPinCall (private val response: Ref.ObjectRef<Response<Unit>?>, private val cliqUser: CliqUser, private val chatID: String, private val categoryID: String) {

    suspend fun execute() : APIResult<Unit, Error>
    {
        // categoryID is wrapped into the request body unchanged.
        val pinAdd = PinAdd(categoryID)
        // Sends to "/v2/chats/<chatID>/pin" under the user's app network URL, so chatID "c1" gives
        // a path ending "/v2/chats/c1/pin". The Response is stored in the holder before any branch
        // reads it.
        response.element = RetrofitBuilder.pinService.pinChatFolder(URLConstants.getAppNetworkUrl(cliqUser) + "/v2/chats/$chatID/pin",
            cliqUser.zuid, pinAdd)
        // isSuccessful decides the branch, and both branches keep the status code and headers.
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
