/*
 * Fetches the user's pinned categories from the app network URL through the shared Retrofit pin
 * service and wraps the outcome in an APIResult. A timing check runs before the request and may
 * emit a connect-type log event. Success carries the code, body and headers, while failure parses
 * the error body with the shared Gson instance.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.response.PinnedData
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.log.PNSEventConfigurator

internal suspend fun fetchPinData(cliqUser: CliqUser): APIResult<PinnedData, Error> {
    val start = System.currentTimeMillis()
    val duration = System.currentTimeMillis() - start

    // The limit is 4 * 1000 = 4000 ms, and the event is logged only above it, with the measured
    // duration attached as its timestamp.
    if( duration > 4 * 1000) {
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(
                LogPurposes.FETCH_PIN_CHATS,
                LogPurposes.FETCH_REMOTE,
                LogPurposes.FETCH_TOKEN,
                LogPurposes.TIME_TAKEN
            ),
            PNSEventConfigurator {
                it.addTimestamp(duration)
            }
        )
    }

    val response = RetrofitBuilder.pinService.getPinnedItems(url = URLConstants.getAppNetworkUrl(cliqUser)+"/v2/pincategories", zuid = cliqUser.zuid)

    return if(response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java), null, response.headers())
    }

}
