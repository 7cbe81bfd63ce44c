/*
 * Declares Retrofit suspend endpoints for attachment transfers, each taking its full URL per call
 * through @Url rather than a fixed path. All five send the zuid header; downloads stream their
 * body, uploads take a raw or multipart body, and upload status is read by an upload-id query.
 */
package com.zoho.cliq.chatclient.attachments

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventAttachmentUploadResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.UdsUploadStatusResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit API interface for attachment-related operations — uploading files to UDS,
 * polling upload status, downloading event attachments, and uploading calendar event attachments.
 */
interface AttachmentService {
    @Streaming
    @GET
    suspend fun downloadEventAttachments(
        @Url url: String,
        @Header(value = "X-Internal-Cliq-Zuid") zuid: String,
        @Header(value = "X-Internal-Ignore-Passcode-Lock") ignorePassCode: String = "true",
    ): Response<ResponseBody>

    /**
     * The x-service query defaults to "CLIQ" unless a caller passes another name.
     */
    @GET
    suspend fun getUDSUploadStatus(
        @Url url: String,
        @Header(value = "X-Internal-Cliq-Zuid") zuid: String,
        @Query("upload-id") uploadId: String,
        @Query("x-service") serviceName: String = "CLIQ"
    ): Response<UdsUploadStatusResponse>

    /**
     * Each map entry is sent as an extra header, with Retrofit converting its value through
     * toString.
     */
    @POST
    suspend fun uploadAttachment(
        @Url uploadUrl: String,
        @Header(value = "X-Internal-Cliq-Zuid") zuid: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Body requestBody: RequestBody
    ): Response<String?>

    @POST
    @Streaming
    suspend fun uploadEventAttachment(
        @Url url: String,
        @Header(value = "X-Internal-Cliq-Zuid") zuid: String,
        @Header(value = "X-Internal-Ignore-Passcode-Lock") ignorePassCode: String = "true",
        @Body body: MultipartBody
    ): Response<EventAttachmentUploadResponse>

    /**
     * Retrofit leaves out the X-Geo-Location header when locationInfo is null.
     */
    @POST
    suspend fun uploadAttachmentInternal(
        @Url uploadUrl: String,
        @Header(value = "X-Internal-Cliq-Zuid") zuid: String,
        @Header(value = "X-Geo-Location") locationInfo: String?,
        @Body body: RequestBody
    ): Response<String?>
}
