/*
 * Sends a PinFolderUpdate for one pin category to the server and wraps the Retrofit reply, success
 * or failure, in an APIResult.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * The response holder is shared with whoever built this call: execute() writes the raw Retrofit
 * Response into it, so that caller can still inspect it after the result is returned.
 */
internal class PinRemoteDataSourceAddChatsToFolderCall (val response: Ref.ObjectRef<Response<Unit>?>, val cliqUser: CliqUser, val categoryID: String, val pinFolderUpdate: PinFolderUpdate)  {

    suspend fun execute() : APIResult<Unit, Error>
    {
         // With categoryID "7", the request goes to this user's app network URL followed by
         // "/v2/pincategories/7", with cliqUser.zuid and the update payload passed alongside.
         response.element = RetrofitBuilder.pinService.addChatsToFolder(URLConstants.getAppNetworkUrl(cliqUser) + "/v2/pincategories/$categoryID",
          cliqUser.zuid, pinFolderUpdate
        )
        return if (response.element!!.isSuccessful)
            // Status code and headers are copied into the result in both branches.
            APIResult.success(response.element!!.code(), response.element!!.body(), response.element!!.headers())
        else APIResult.error(
            response.element!!.code(),
            // A String error type takes the raw error body, any other type is parsed from JSON
            if(String::class.java == Error::class.java) response.element!!.errorBody()?.charStream()?.readText() as Error
            else (RetrofitBuilder.gson.fromJson(response.element!!.errorBody()?.charStream()?.readText(), Error::class.java)),
            null,
            headers = response.element!!.headers()
        )
    }
}
