/*
 * Fetches the read-status details of one message from the chat server and wraps the outcome in an
 * APIResult. The suspend method builds the URL from the user's network base, calls the injected
 * service on the IO dispatcher, and maps a successful or failed HTTP response. Any other thrown
 * failure, except cancellation, becomes an error result.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.data.remote

import android.util.Log
import com.google.gson.JsonObject
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services.ReadReceiptService
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class ReadReceiptRemoteDataSource internal constructor(private val readReceiptService: ReadReceiptService) {

    suspend fun getMessageReadReceiptDetails(
        cliqUser: CliqUser, chatId: String,
        msgUid: String
    ): APIResult<JsonObject, Any> {
        // Declared outside the try so the catch block can still report the HTTP code if a response
        // arrived before the failure, or -1 if none did.
        var response: Response<JsonObject>? = null
        return try {
            withContext(Dispatchers.IO) {
                val url =
                    URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/chats/$chatId/messages/$msgUid?fields=read_status"
                response = readReceiptService.getMessageReadReceipts(
                    url, cliqUser.zuid
                )
                response?.let { response ->
                    if (response.isSuccessful) {
                        APIResult.success(response.code(), response.body(), response.headers())
                    } else {
                        // The error body text is parsed by Gson into a generic value and carried
                        // in the error result.
                        APIResult.error(
                            response.code(),
                            RetrofitBuilder.gson.fromJson(
                                response.errorBody()?.charStream()?.readText(),
                                Any::class.java
                            ), null, response.headers(), null
                        )
                    }
                } as APIResult<JsonObject, Any>
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into an error
            // result.
            throw e
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
}
