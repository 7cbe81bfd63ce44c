/*
 * Declares the Retrofit calls for pinning, listing, reordering and unpinning messages in a chat.
 * Every method is a suspend function whose path is supplied at call time through @Url, for
 * instance from the endpoint builders, and every request carries the user's zuid in the
 * X-Internal-Cliq-Zuid header. Results come back as raw Retrofit Responses, so callers must check
 * the status and body themselves; the Unit responses carry no payload.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.retrofit

import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinAtLast
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageResponse
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageResponse
import com.zoho.cliq.chatclient.pinnedmessages.data.model.ReorderPinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.UpdatePinDuration

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface PinnedMessageService {
    @POST
    suspend fun pinMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinMessage: PinMessage,
    ): Response<PinMessageResponse>

    @POST
    suspend fun updatePinDuration(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinMessage: UpdatePinDuration,
    ): Response<PinMessageResponse>

    @GET
    suspend fun getPinnedMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<PinnedMessageData>

    @GET
    suspend fun getAllPinnedMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<PinnedMessageResponse>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deletePinnedMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body messageId: MessageIds,
    ): Response<Unit>

    @DELETE
    suspend fun deleteAllPinnedMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<Unit>

    /**
     * Uses the same request body type as pinMessage; the two differ only in the URL the caller
     * passes.
     */
    @POST
    suspend fun pinPrimaryMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinMessage: PinMessage,
    ): Response<PinMessageResponse>

    @PUT
    suspend fun reorderPinnedMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body reorderPinnedMessage: ReorderPinnedMessage,
    ): Response<Unit>

    @PUT
    suspend fun pinAtLast(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinAtLast: PinAtLast,
    ): Response<Unit>
}
