/*
 * Sends a new order for the folder named by folderID through the shared Retrofit pin service and
 * returns an APIResult. The URL is the user's app network base plus /v2/pincategories/ and the ID,
 * and unlike its sibling requests this function is public.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun reOrderPinFolderRequest(
    cliqUser: CliqUser,
    folderID: String,
    pinFolderReorder: PinFolderReorder
): APIResult<Unit, Error> {
    val response = RetrofitBuilder.pinService.reOrderPinFolder(
        url = URLConstants.getAppNetworkUrl(cliqUser) + "/v2/pincategories/$folderID",
        zuid = cliqUser.zuid, pinFolderReorder = pinFolderReorder
    )

    return if(response.isSuccessful) {
        // Success passes response.body() through unchanged, so it may be null even for a Unit
        // result.
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java), null, response.headers())
    }
}
