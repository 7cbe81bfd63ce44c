/*
 * Deletes one pin category, passing the doUnPinAll flag as the unpin_all query parameter, and maps
 * the Retrofit reply to an APIResult.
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
 * doUnPinAll is used only in the query string; nothing else in this class depends on it.
 */
internal class PinRemoteDataSourceDeletePinCategoryCall (val response: Ref.ObjectRef<Response<Unit>?>, val cliqUser: CliqUser, val categoryID: String, val doUnPinAll: Boolean)  {

    suspend fun execute() : APIResult<Unit, Error>
    {
         // Kotlin renders the Boolean as text, so categoryID "7" with doUnPinAll true gives
         // ".../v2/pincategories/7?unpin_all=true", and false gives "unpin_all=false".
         response.element = RetrofitBuilder.pinService.deletePinCategory(URLConstants.getAppNetworkUrl(cliqUser) + "/v2/pincategories/$categoryID?unpin_all=$doUnPinAll",
          cliqUser.zuid
        )
        // The branch reads the Response just stored in the shared holder, so the caller's Ref and
        // the returned result describe the same reply.
        return if (response.element!!.isSuccessful)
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
