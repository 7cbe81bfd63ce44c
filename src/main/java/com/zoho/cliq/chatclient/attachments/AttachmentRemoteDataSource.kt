/*
 * Sends the network calls for calendar event attachments, using the injected AttachmentService.
 * The download path builds an event-specific calendar URL and returns the raw Retrofit response,
 * so the caller checks the status. The upload path wraps the file in a progress-reporting
 * multipart body and posts it to the app network URL. It then turns the response into an
 * APIResult, either success or error. Both calls switch to the IO dispatcher, so callers can
 * invoke them from any coroutine.
 */
package com.zoho.cliq.chatclient.attachments

import kotlin.coroutines.coroutineContext
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventAttachmentUploadResponse
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import java.io.File
import kotlin.io.readText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response

class AttachmentRemoteDataSource(
    private val attachmentService: AttachmentService
) {

    /**
     * Relative path placed after the calendar base URL; it has no surrounding slashes, so the URL
     * builder adds "/" on each side.
     */
    private val calendarsEndPoint = "api/v1/calendars"
    /**
     * Relative upload path appended to the app network URL after a "/".
     */
    private val eventsAttachmentEndPoint = "api/v2/events/attachments"

    suspend fun downloadEventAttachments(
        cliqUser: CliqUser,
        calUid:String,
        eventsUid:String,
        attachmentId:String
    ) : Response<ResponseBody>{
        // Exceptions here reach the caller unchanged, unlike in the upload, which converts them
        // into an error result.
        return withContext(Dispatchers.IO) {
            // For calUid "c1", eventsUid "e1" and attachmentId "a1", this gives base +
            // "/api/v1/calendars/c1/events/e1/attachment/a1".
            val completeEndPoint = AppUrlConstants.getCalendarBaseUrl(cliqUser) + "/" + calendarsEndPoint + "/" + calUid + "/events/" + eventsUid + "/attachment/" + attachmentId
            attachmentService.downloadEventAttachments(
                url =completeEndPoint,
                zuid = cliqUser.zuid
            )
        }
    }

    suspend fun uploadEventAttachment(
        cliqUser: CliqUser,
        fileName: String,
        file: File,
        onUploadProgress : (Int)->Unit
    ) : APIResult<EventAttachmentUploadResponse , Any> {
        return try {
            return withContext(Dispatchers.IO) {

                val builder = MultipartBody.Builder()

                // Progress values from the wrapped body are passed straight to onUploadProgress,
                // and the current coroutine context is handed over as well.
                val bodyProgress = UpdateProgressRequestBody(
                    file = file,
                    contentType = "multipart/form-data",
                    updateOnProgress = {
                        onUploadProgress.invoke(it)
                    },
                    coroutineContext = coroutineContext
                )
                // The file is sent under form field "files", and the filename the server sees is
                // fileName rather than the File's own name.
                val filePart = MultipartBody.Part.createFormData(
                    "files",
                    fileName,
                    bodyProgress
                )
                builder.addPart(filePart)


                val completeEndPoint = URLConstants.getAppNetworkUrl(cliqUser) + "/" + eventsAttachmentEndPoint
                val response = attachmentService.uploadEventAttachment(
                    url = completeEndPoint,
                    zuid = cliqUser.zuid,
                    body = builder.build()
                )

                // A non-2xx status becomes an error result instead of an exception; a success
                // result keeps the code, the possibly null body and the headers.
                if (response.isSuccessful){
                    APIResult.success(
                        responseCode = response.code(),
                        data = response.body(),
                        headers = response.headers()
                    )
                }
                else{
                    // The error body text is parsed by Gson into a generic object, so the caller
                    // receives whatever JSON shape the server returned.
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText() , Any::class.java),
                        headers = response.headers()
                        )
                }
            }
        }catch (throwable:Throwable){
            // Cancellation is rethrown so that the calling coroutine actually stops instead of
            // receiving an ordinary error result.
            if (throwable is CancellationException) throw throwable
            // Any failure other than cancellation, such as an I/O error, is
            // logged and returned as an error with code -1 rather than thrown.
            Log.e("ZohoCliq", Log.getStackTraceString(throwable))
            APIResult.error(
                responseCode = -1
            )
        }
    }

    /**
     * These getters return the relative paths only, without any base URL.
     */
    fun getCalendarsEndPoint():String{
        return calendarsEndPoint
    }
    fun getEventsAttachmentEndPoint():String{
        return eventsAttachmentEndPoint
    }
}
