/*
 * Fetches the frequently used emojis for the given user from the chat server and wraps the outcome
 * in an APIResult. getFrequentEmojis builds the URL and calls SmileyService on the IO dispatcher.
 * It turns a success, an HTTP error or any thrown exception into a result rather than letting it
 * escape.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.FrequentSmileys
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.SmileyService
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class SmileyRemoteDataSource(
    private val smileyService : SmileyService
){
    private val emojiEndPoint = "api/v2/emojis"
    suspend fun getFrequentEmojis(
        cliqUser: CliqUser
    ): APIResult<FrequentSmileys?,Any> {
        // Kept outside the try so the catch block can read its code. It is still null, giving -1,
        // if the failure happens before the service returns.
        var response: Response<FrequentSmileys>? = null
        return try {
            withContext(Dispatchers.IO) {
                val endPoint = emojiEndPoint
                // Built inside withContext, so an exception from getAppNetworkUrl is caught and
                // reported with code -1.
                val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/" + endPoint
                response = smileyService.getFrequentlyUsedEmojis(
                    url = url,
                    cliqUser.zuid
                )
                // Non-success codes take the else branch, where Gson parses the error body text
                // into a generic object. A success may carry a null body, hence the nullable data
                // type.
                if (response!!.isSuccessful)
                    APIResult.success(
                        responseCode = response!!.code(),
                        data = response!!.body(),
                        headers = response!!.headers()
                    )
                else
                    APIResult.error(
                        responseCode = response!!.code(),
                        error = RetrofitBuilder.gson.fromJson(response!!.errorBody()?.charStream()?.readText(), Any::class.java),
                        headers = response!!.headers()
                    )
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // This explicit return leaves the function with the error result, just as the value of
            // the try expression would.
            return APIResult.error(responseCode = response?.code() ?: -1, failureCause = e)
        }
    }

}
