/*
 * Sends a request that moves a pin into the category named by categoryID through the shared
 * Retrofit pin service, and maps the response into an APIResult with no payload.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.PinToFolder
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

internal suspend fun movePinToFolderRequest(
    cliqUser: CliqUser,
    categoryID: String,
    pinToFolder: PinToFolder
): APIResult<Unit, Error> {
    val response = RetrofitBuilder.pinService.movePinToFolder(
        url = URLConstants.getAppNetworkUrl(cliqUser)+"/v2/pincategories/$categoryID",
        zuid = cliqUser.zuid, pinToFolder = pinToFolder
    )

    return if(response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // With no error body, the safe-call chain passes null and Gson returns a null error;
        // malformed JSON makes fromJson throw out of this function.
        APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java), null, response.headers())
    }
}
