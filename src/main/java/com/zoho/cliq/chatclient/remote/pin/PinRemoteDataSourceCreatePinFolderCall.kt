/*
 * Creates a pin folder from a PinCreateCategory and returns the server's PinCreateFolder body
 * inside an APIResult.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.datasource.remote.response.PinCreateFolder
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * The holder is typed to Response<PinCreateFolder>, unlike the Unit-typed holders of the other pin
 * calls, since this call's success result carries a PinCreateFolder.
 */
internal class PinRemoteDataSourceCreatePinFolderCall (val response: Ref.ObjectRef<Response<PinCreateFolder>?>, val cliqUser: CliqUser, val pinCreateCategory: PinCreateCategory)  {

    suspend fun execute() : APIResult<PinCreateFolder, Error>
    {
         // Targets the category collection path "/v2/pincategories" with no ID appended, unlike
         // the update and delete calls, which add one.
         response.element = RetrofitBuilder.pinService.createPinFolder(URLConstants.getAppNetworkUrl(cliqUser) + "/v2/pincategories",
          cliqUser.zuid, pinCreateCategory
        )
        return if (response.element!!.isSuccessful)
            // Retrofit's body() is nullable even on success, and it is handed to APIResult.success
            // unchanged.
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
