package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.CheckInResponse
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessageResponse
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessagesInChatResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Wraps each scheduled-message call of NetworkingUtil so callers get an APIResult instead of an
 * exception. Every method repeats the same steps: start the call, await it on IO, and map any
 * failure.
 */
class ScheduledMessageRemoteDataSource {
    /**
     * Any failure, HTTP or otherwise, comes back as an error result and is never rethrown to the
     * caller.
     */
    suspend fun createTextScheduleMessage(
        cliqUser: CliqUser,
        chatID: String,
        remote: CreateScheduleMessageRemote
    ): APIResult<ScheduledMessageResponse, Error> {
        // NetworkingUtil stores the raw Retrofit response here, so the catch block can still read
        // the HTTP status after the deferred has thrown.
        val response = Ref.ObjectRef<Response<*>>()
        try{
            // Starting and awaiting the request on the IO dispatcher lets callers suspend here
            // from the main thread.
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.createTextScheduledMessageCall(response,cliqUser,chatID,remote)
                deferred.await()
            }
        }catch (e : Throwable){
            // The trace is logged before mapping, so it stays visible even if the caller drops the
            // error result.
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            // If the failure came before any response was stored, as with no connection, element
            // stays null and -1 is reported as the code. The thrown exception is passed along with
            // it.
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }

    }

    /**
     * Without an explicit limit, up to 175 messages are requested in one call.
     */
    suspend fun fetchAllScheduledMessages(
        limit: Int = 175,
        syncToken: String?,
        cliqUser: CliqUser
    ): APIResult<ScheduledMessagesInChatResponse, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.fetchAllScheduledMessagesCall(response,cliqUser,limit)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }

    }

    suspend fun getScheduledMessage(
        chatID:String,
        cliqUser:CliqUser,
    ): APIResult<ScheduledMessagesInChatResponse, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.getAllScheduledMessageInChatCall(response,cliqUser,chatID)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun sendNowScheduledMessage(
        chatID: String,
        scheduleMessageID: String,
        cliqUser: CliqUser
    ):APIResult<Any, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.scheduledMessageSendNowCall(response,cliqUser,chatID,scheduleMessageID)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun sendAllScheduledMessages(
        chatID: String,
        cliqUser: CliqUser
    ): APIResult<Any, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.scheduledMessageSendAllCall(response,cliqUser,chatID)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun updateScheduledMessage(
        chatID: String,
        scheduleMessageID: String,
        updateScheduleMessage: Any,
        cliqUser: CliqUser
    ):APIResult<Any, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.updateScheduledMessageCall(response,cliqUser,chatID,scheduleMessageID,updateScheduleMessage)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun deleteScheduledMessage(
        chatID: String,
        scheduleMessageID: String,
        cliqUser: CliqUser
    ):APIResult<Any, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.deleteScheduledMessageCall(response,cliqUser,chatID,scheduleMessageID)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun deleteScheduledMessageInChat(
        chatID: String,
        cliqUser: CliqUser
    ):APIResult<Any, Error>{
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                // This reuses the single-message delete call. Passing null in place of a message
                // ID is the only difference from deleteScheduledMessage.
                val deferred=NetworkingUtil.deleteScheduledMessageCall(response,cliqUser,chatID,null)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun getUserCheckINStatus(
        zuid: String,
        cliqUser: CliqUser
    ):APIResult<CheckInResponse, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.getUserCheckINStatusCall(response,cliqUser,zuid)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun reScheduleAllScheduledMessage(
        chatID: String,
        reScheduleAllStatusRemote:Any,
        cliqUser: CliqUser
    ):APIResult<Any, Error>{
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                val deferred=NetworkingUtil.rescheduleAllMessagesCall(response,cliqUser,chatID,reScheduleAllStatusRemote)
                deferred.await()
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

}
