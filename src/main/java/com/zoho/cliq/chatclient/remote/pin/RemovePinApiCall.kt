/*
 * Asks the server to unpin one chat for the given user by calling the pin service with a URL built
 * from the user's network base and the chat ID, then wraps the response as an APIResult.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText

internal suspend fun removePinApiCall(cliqUser: CliqUser, chatID: String): APIResult<Unit, Error> {
    val unpinChatInner = RetrofitBuilder.pinService.unPinChat(
        url = "${URLConstants.getAppNetworkUrl(cliqUser)}/v2/chats/$chatID/unpin",
        zuid = cliqUser.zuid
    )

    if (unpinChatInner.isSuccessful) {
        return APIResult.success(
            unpinChatInner.code(),
            unpinChatInner.body(),
            unpinChatInner.headers()
        )
    } else {
        // The error body is read fully as text; the safe calls leave errorResponse null when the
        // response carries no error body.
        val errorResponse = unpinChatInner.errorBody()?.charStream()?.readText()
        val error = RetrofitBuilder.gson.fromJson(errorResponse, Error::class.java)
        return APIResult.error(unpinChatInner.code(), error, null, unpinChatInner.headers())
    }
}
