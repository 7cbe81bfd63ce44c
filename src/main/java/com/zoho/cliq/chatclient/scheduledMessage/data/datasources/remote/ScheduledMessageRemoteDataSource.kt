/*
 * Runs each scheduled-message and check-in request on the IO dispatcher and turns any thrown error
 * into an APIResult error instead of letting it escape. Each method creates a Ref holder, calls
 * one request function inside withContext and returns that function's APIResult as it is on
 * success. On a throw it logs the stack trace under the "ZohoCliq" tag. It then builds an error
 * from the status code of the response in the holder, or -1 when the holder is empty, plus the
 * Throwable. The class keeps no state between calls, so the methods can be called in any order.
 */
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
 * Has no fields, and every method builds its own holder, so concurrent calls on one instance share
 * nothing.
 */
class ScheduledMessageRemoteDataSource {
    suspend fun createTextScheduleMessage(
        cliqUser: CliqUser,
        chatID: String,
        remote: CreateScheduleMessageRemote
    ): APIResult<ScheduledMessageResponse?, Error> {
        // Only the request functions that take this holder store the raw Retrofit response in it;
        // for the others it stays empty and a failure reports -1.
        val response = Ref.ObjectRef<Response<*>>()
        try{
            // Running the request on the IO dispatcher lets callers suspend here from the main
            // thread.
            return withContext(Dispatchers.IO) {
                createTextScheduleMessageApiCall(cliqUser,chatID,remote)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            // When the holder is still empty, element is null and the elvis gives -1, so the
            // result is error(-1, null, null, null, e).
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }

    }

    /**
     * The limit defaults to 175 when callers omit it. A null syncToken is passed to the request as
     * it is.
     */
    suspend fun fetchAllScheduledMessages(
        limit: Int = 175,
        syncToken: String?,
        cliqUser: CliqUser
    ): APIResult<ScheduledMessagesInChatResponse?, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                fetchAllScheduledMessagesApiCall(cliqUser,limit,syncToken)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }

    }

    suspend fun getScheduledMessage(
        chatID:String,
        cliqUser:CliqUser,
    ): APIResult<ScheduledMessagesInChatResponse?, Error?> {
        // This holder is typed Any? because getScheduledMessageResult receives it and may fill it.
        // The catch block casts it back to Response<*>? to read the status.
        val response = Ref.ObjectRef<Any?>()
        try{
            return withContext(Dispatchers.IO) {
                getScheduledMessageResult(response,cliqUser,chatID)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            // If the request stored a response with status 404 in the holder before throwing, the
            // error carries 404 rather than -1.
            return APIResult.error((response.element as Response<*>?)?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun sendNowScheduledMessage(
        chatID: String,
        scheduleMessageID: String,
        cliqUser: CliqUser
    ): APIResult<Unit?, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                // The full package name makes this call reach the package-level function rather
                // than this member of the same name.
                com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.sendNowScheduledMessage(cliqUser,chatID,scheduleMessageID)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun sendAllScheduledMessages(
        chatID: String,
        cliqUser: CliqUser
    ): APIResult<Unit?, Error?> {
        // Handed to sendAllScheduledMessagesResult, so a response it stores before a failure
        // supplies the reported status code.
        val response = Ref.ObjectRef<Any?>()
        try{
            return withContext(Dispatchers.IO) {
                sendAllScheduledMessagesResult(response,cliqUser,chatID)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error((response.element as Response<*>?)?.code() ?: -1,null,null,null,e)
        }
    }

    /**
     * The update body is typed Any and goes to the request unchanged; its shape is left to the
     * request function.
     */
    suspend fun updateScheduledMessage(
        chatID: String,
        scheduleMessageID: String,
        updateScheduleMessage: Any,
        cliqUser: CliqUser
    ): APIResult<Unit?, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                // Qualified for the same reason as in sendNowScheduledMessage, so it does not
                // resolve to this member.
                com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.updateScheduledMessage(cliqUser,chatID,scheduleMessageID,updateScheduleMessage)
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
    ): APIResult<Unit?, Error> {
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                // Targets one message by scheduleMessageID, unlike deleteScheduledMessageInChat,
                // which takes only the chat ID.
                deleteScheduledMessageApiCall(cliqUser,chatID,scheduleMessageID)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    suspend fun deleteScheduledMessageInChat(
        chatID: String,
        cliqUser: CliqUser
    ): APIResult<Unit?, Error>{
        val response = Ref.ObjectRef<Response<*>>()
        try{
            return withContext(Dispatchers.IO) {
                // Deletes every scheduled message of the chat.
                deleteScheduledMessageInChatApiCall(cliqUser,chatID)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error(response.element?.code() ?: -1,null,null,null,e)
        }
    }

    /**
     * Looks up the check-in status for the given zuid; a successful call yields a CheckInResponse
     * that may be null.
     */
    suspend fun getUserCheckINStatus(
        zuid: String,
        cliqUser: CliqUser
    ): APIResult<CheckInResponse?, Error?> {
        val response = Ref.ObjectRef<Any?>()
        try{
            return withContext(Dispatchers.IO) {
                getUserCheckINStatusResult(response,cliqUser,zuid)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            // Like the other Any? holders, the status code comes from whatever response
            // getUserCheckINStatusResult stored before the throw.
            return APIResult.error((response.element as Response<*>?)?.code() ?: -1,null,null,null,e)
        }
    }

    /**
     * The reschedule body is typed Any and goes to reScheduleAllScheduledMessageResult together
     * with the holder, so a stored response's code can be reported on failure.
     */
    suspend fun reScheduleAllScheduledMessage(
        chatID: String,
        reScheduleAllStatusRemote:Any,
        cliqUser: CliqUser
    ): APIResult<Unit?, Error?>{
        val response = Ref.ObjectRef<Any?>()
        try{
            return withContext(Dispatchers.IO) {
                reScheduleAllScheduledMessageResult(response,cliqUser,chatID,reScheduleAllStatusRemote)
            }
        }catch (e : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return APIResult.error((response.element as Response<*>?)?.code() ?: -1,null,null,null,e)
        }
    }

}
