/*
 * Renames a pin category on the server: the new title travels in the request to the category's
 * URL, and the reply becomes a success or error APIResult carrying the status code and headers.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText

internal suspend fun renamePinApiCall(
    cliqUser: CliqUser,
    categoryID: String,
    pinTitleUpdate: PinTitleUpdate
): APIResult<Unit, Error> {

    val renamePinInner = RetrofitBuilder.pinService.reNamePinChat(
        url = "${URLConstants.getAppNetworkUrl(cliqUser)}/v2/pincategories/$categoryID",
        zuid = cliqUser.zuid,
        pinTitleUpdate = pinTitleUpdate
    )

    if (renamePinInner.isSuccessful) {
        return APIResult.success(
            renamePinInner.code(),
            renamePinInner.body(),
            renamePinInner.headers()
        )
    } else {
        // On failure the error body text is parsed into Error by the shared Gson instance; a
        // missing body makes errorResponse null before parsing.
        val errorResponse = renamePinInner.errorBody()?.charStream()?.readText()
        val error = RetrofitBuilder.gson.fromJson(errorResponse, Error::class.java)
            return APIResult.error(renamePinInner.code(), error, null, renamePinInner.headers())
    }
}
