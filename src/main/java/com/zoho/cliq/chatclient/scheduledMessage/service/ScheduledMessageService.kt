/*
 * Declares the Retrofit calls for scheduled messages and check-in status. Each suspend method
 * takes a full request path, built by ScheduledMessageEndPoints, as its @Url and sends the given
 * zuid in the X-Internal-Cliq-Zuid header. Results come back wrapped in Response, so callers read
 * the status code and body themselves, and a non-2xx reply is returned rather than thrown. Methods
 * typed Response<Unit> ignore any reply body.
 */
package com.zoho.cliq.chatclient.scheduledMessage.service

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.CreateScheduleMessageRemote
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.CheckInResponse
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessageResponse
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessagesInChatResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface ScheduledMessageService {

    @POST
    suspend fun createScheduledMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String,
        @Body
        createTextScheduleMessage: CreateScheduleMessageRemote
    ): Response<ScheduledMessageResponse>

    @GET
    suspend fun getScheduledMessages(
        @Url baseUrl:String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String
    ):Response<ScheduledMessagesInChatResponse>

    /**
     * The body is typed Any, so whatever object is passed is serialized by the converter
     * configured on the Retrofit instance.
     */
    @PUT
    suspend fun updateScheduleMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String,
        @Body
        updateScheduleMessage : Any
    ):Response<Unit>

    /**
     * This sends a PUT with no body; the URL alone identifies which message is sent.
     */
    @PUT
    suspend fun sendScheduleMessageNow(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String,
    ):Response<Unit>

    @PUT
    suspend fun sendAllScheduledMessages(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String
    ):Response<Unit>


    @DELETE
    suspend fun deleteScheduledMessagesInChat(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String
    ):Response<Unit>

    @DELETE
    suspend fun deleteScheduledMessage(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String
    ):Response<Unit>

    @GET
    suspend fun getAllScheduledMessages(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String
    ):Response<ScheduledMessagesInChatResponse>

    @GET
    suspend fun getUserCheckINStatus(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid")
        zuid:String
    ):Response<CheckInResponse>

    @PUT
    suspend fun rescheduleAllMessage(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid")
        zuid: String,
        @Body reScheduleAllStatusRemote: Any?
    ):Response<Unit>
}
