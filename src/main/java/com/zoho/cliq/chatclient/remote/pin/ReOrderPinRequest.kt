/*
 * Sends a new order for the pinned chats in the category named by categoryID through the shared
 * Retrofit pin service. It hits the same per-category URL as the folder move, differing only in
 * the service method and body.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

internal suspend fun reOrderPinRequest(
    cliqUser: CliqUser,
    categoryID: String,
    pinReOrder: PinReOrder
): APIResult<Unit, Error> {
    val response = RetrofitBuilder.pinService.reOrderPinChat(
        url = URLConstants.getAppNetworkUrl(cliqUser)+"/v2/pincategories/$categoryID",
        zuid = cliqUser.zuid, pinReOrder = pinReOrder
    )

    return if(response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // The error result carries null in its third argument and keeps the response headers,
        // matching the sibling requests.
        APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java), null, response.headers())
    }
}
