/*
 * Sends pin requests for one chat to the server through the Retrofit pinned-message service and
 * wraps each outcome in an APIResult. Apart from getPinnedMessage, every method follows one path:
 * build the URL from the user's app network URL plus a chat path from PinnedMessageEndPoints, make
 * the call on the IO dispatcher with the user's zuid, then map a successful response to
 * APIResult.success and any other status to APIResult.error with the error body parsed by Gson. A
 * thrown Throwable is logged and returned as an error rather than rethrown. The class has no
 * fields, so its methods share no state and can be called in any order.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinAtLast
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageResponse
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageResponse
import com.zoho.cliq.chatclient.pinnedmessages.data.model.ReorderPinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.UpdatePinDuration
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.retrofit.PinnedMessageEndPoints
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Stateless implementation of PinnedMessageRemoteDataSource that keeps no cache between calls, so
 * every request reaches the server.
 */
class PinnedMessageRemoteDataSourceImpl: PinnedMessageRemoteDataSource  {


    /**
     * Pins a message in the chat and returns the server's PinMessageResponse on success.
     */
    override suspend fun pinMessage(
        cliqUser: CliqUser,
        chatID: String,
        pinMessage: PinMessage
    ): APIResult<PinMessageResponse?,Error> {
        // Declared outside the try so the catch block can still report the status code when the
        // failure happens after the response arrives.
        var response: Response<PinMessageResponse>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The chat path from createPinnedMessage is shared by every write method here
                // except fetchAllPinnedMessages; the methods differ only in which service call and
                // request body they use.
                response = RetrofitBuilder.pinnedMessageService.pinMessage(URLConstants.getAppNetworkUrl(
                    cliqUser) + PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid,pinMessage)
                // isSuccessful follows Retrofit's rule of a status from 200 to 299, so 201 counts
                // as success and 304 or 404 take the error branch.
                if (response!!.isSuccessful) {
                    // The body may be null even on success, which the nullable PinMessageResponse
                    // type allows for.
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    // Reading the error body as text is blocking I/O and runs inside the IO
                    // context. If errorBody is null, the chain yields null and Gson returns null
                    // for a null string, so the error holds no parsed Error.
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            // The whole stack trace goes to the log under the ZohoCliq tag before the failure
            // becomes a result.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Example: a 500 answer whose body is not valid JSON makes fromJson throw after
            // response is set, so the result carries 500 and the exception. A network failure
            // before any response leaves response null, so the code becomes -1.
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }


    /**
     * Uses the same chat path and PinMessage body as pinMessage but a separate service call,
     * pinPrimaryMessage, and returns the same response type.
     */
    override suspend fun pinPrimaryMessage(
        cliqUser: CliqUser,
        chatID: String,
        pinMessage: PinMessage
    ): APIResult<PinMessageResponse?,Error> {
        var response: Response<PinMessageResponse>? = null
        return try {
            withContext(Dispatchers.IO) {
                response = RetrofitBuilder.pinnedMessageService.pinPrimaryMessage(URLConstants.getAppNetworkUrl(
                    cliqUser) + PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid,pinMessage)
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Sends an UpdatePinDuration body to the shared chat path and expects a PinMessageResponse
     * back, like the pin calls.
     */
    override suspend fun updatePinDuration(
        cliqUser: CliqUser,
        chatID: String,
        pinMessage: UpdatePinDuration
    ): APIResult<PinMessageResponse?,Error> {
        var response: Response<PinMessageResponse>? = null
        return try {
            withContext(Dispatchers.IO) {
                response = RetrofitBuilder.pinnedMessageService.updatePinDuration(URLConstants.getAppNetworkUrl(
                    cliqUser) + PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid,pinMessage)
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }


    /**
     * Sends the new order to the shared chat path. The response is typed as Unit, so success
     * carries only the code and headers of use.
     */
    override suspend fun reorderPinnedMessage(
        cliqUser: CliqUser,
        chatID: String,
        reorder: ReorderPinnedMessage
    ): APIResult<out Any?,Error> {
        var response: Response<Unit>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The same URL-building and zuid rules as pinMessage apply, joined on a single
                // line here.
                response = RetrofitBuilder.pinnedMessageService.reorderPinnedMessage(URLConstants.getAppNetworkUrl(cliqUser)+PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid,reorder)
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Sends a PinAtLast body to the shared chat path. Like reorderPinnedMessage, it expects no
     * typed payload.
     */
    override suspend fun pinAtLast(
        cliqUser: CliqUser,
        chatID: String,
        pinAtLast: PinAtLast
    ): APIResult<out Any?,Error> {
        var response: Response<Unit>? = null
        return try {
            withContext(Dispatchers.IO) {
                response = RetrofitBuilder.pinnedMessageService.pinAtLast(URLConstants.getAppNetworkUrl(cliqUser)+PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid,pinAtLast)
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    override suspend fun getPinnedMessage(
        cliqUser: CliqUser,
        chatID: String,
        primary: Boolean
    ): APIResult<PinnedMessageData?, Error> {
        TODO("Not yet implemented")
    }

    /**
     * Fetches one page of the chat's pins. It is the only method here that uses
     * getMultiplePinnedMessages instead of the shared chat path, and it sends no request body.
     */
    override suspend fun fetchAllPinnedMessages(
        limit: Int,
        syncToken: String?,
        chatID: String,
        cliqUser: CliqUser
    ): APIResult<PinnedMessageResponse?,Error> {
        // The parsed PinnedMessageResponse arrives in the success result's body.
        var response: Response<PinnedMessageResponse>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The page size goes into the URL built by getMultiplePinnedMessages. For example,
                // limit 20 asks for up to 20 pins of this chat in one call. A sync token from an
                // earlier fetch goes along as sync_token, so the server continues from it.
                response = RetrofitBuilder.pinnedMessageService.getAllPinnedMessage(URLConstants.getAppNetworkUrl(
                    cliqUser
                ) + PinnedMessageEndPoints.getMultiplePinnedMessages(chatID, limit) + (syncToken?.let { "&sync_token=$it" } ?: ""),cliqUser.zuid)

                // The same success and error mapping as the write calls. A failed page therefore
                // gives no partial data, only the status code and the parsed Error.
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            // As in the other methods, a thrown exception becomes an error result with the last
            // seen code or -1.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }


    /**
     * Removes the pins named in the MessageIds body from the shared chat path and expects no typed
     * payload.
     */
    override suspend fun deletePinnedMessage(
        cliqUser: CliqUser,
        chatID: String,
        msgId: MessageIds
    ): APIResult<out Any?,Error> {
        var response: Response<Unit>? = null
        return try {
            withContext(Dispatchers.IO) {
                // Beyond the URL and zuid, the MessageIds body is the only argument, so which pins
                // go depends on its content alone.
                response = RetrofitBuilder.pinnedMessageService.deletePinnedMessage(URLConstants.getAppNetworkUrl(cliqUser)+PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid,msgId)
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Takes chatID before cliqUser, unlike the single-delete call. It sends no body, so the whole
     * chat path is the only target.
     */
    override suspend fun deleteAllPinnedMessage(
        chatID: String,
        cliqUser: CliqUser
    ): APIResult<out Any?,Error> {
        var response: Response<Unit>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The request is made with just the URL and zuid, with no list of message ids.
                response = RetrofitBuilder.pinnedMessageService.deleteAllPinnedMessage(
                    URLConstants.getAppNetworkUrl(cliqUser)+PinnedMessageEndPoints.createPinnedMessage(chatID),cliqUser.zuid)

                // Success and failure map the same way as in the other Unit-typed calls, so a
                // successful delete-all result carries only the code and headers.
                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ), null, response!!.headers()
                    )
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

}
