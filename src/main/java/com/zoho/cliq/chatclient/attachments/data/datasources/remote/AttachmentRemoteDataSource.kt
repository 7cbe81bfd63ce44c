/*
 * Builds and sends the HTTP requests for attachment transfers. It downloads calendar event
 * attachments, uploads event attachments, and uploads chat attachments in one of two ways: as a
 * multipart form to the app network host, or as a raw streamed body to the upload URL from the
 * client sync configuration, whose status can then be polled. Each method joins a per-user base
 * URL with a path and hands the call to the injected AttachmentService. Uploads wrap the file in
 * UpdateProgressRequestBody so progress reaches the caller's callback. Apart from the download,
 * each call runs inside NetworkingUtil.makeApiCallWithErrorType and returns an APIResult instead
 * of a raw Response.
 */
package com.zoho.cliq.chatclient.attachments.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.AttachmentService
import com.zoho.cliq.chatclient.attachments.UpdateProgressRequestBody
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventAttachmentUploadResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.UdsUploadStatusResponse
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.addFormDataPartFromMap
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.net.URLEncoder
import java.util.Hashtable
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds no mutable state; the only fields are the fixed path segments below, so one instance can
 * serve every user passed in per call.
 */
class AttachmentRemoteDataSource @Inject constructor(
    private val attachmentService: AttachmentService,
){

    /**
     * Relative paths joined after a base URL and a "/"; the calendar path goes after the calendar
     * base, the other two after the app network base.
     */
    val calendarsEndPoint = "api/v1/calendars"
    val eventsAttachmentEndPoint = "api/v2/events/attachments"
    val attachmentsEndPoint = "api/v1/attachments"

    /**
     * Runs on Dispatchers.IO and returns the raw Response, so the caller must check success and
     * consume or close the body. For example, calUid "c1", eventsUid "e1" and attachmentId "a1"
     * give base + "/api/v1/calendars/c1/events/e1/attachment/a1".
     */
    suspend fun downloadEventAttachments(cliqUser: CliqUser, calUid : String, eventsUid : String, attachmentId : String) : Response<ResponseBody> {
        return withContext(Dispatchers.IO){
            val url = AppUrlConstants.getCalendarBaseUrl(cliqUser) + "/" + calendarsEndPoint + "/" + calUid + "/events/" + eventsUid + "/attachment/" + attachmentId
            return@withContext attachmentService.downloadEventAttachments(url, cliqUser.zuid)
        }
    }

    /**
     * Sends a single multipart part named "files" that carries fileName. Progress percentages from
     * the request body are forwarded to onUploadProgress as the body is written.
     */
    suspend fun uploadEventAttachment(cliqUser: CliqUser, fileName: String, file: File, onUploadProgress: (Int) -> Unit) : APIResult<EventAttachmentUploadResponse, Any> {
        return NetworkingUtil.makeApiCallWithErrorType {
            val bodyBuilder = MultipartBody.Builder()
            /*add part*/
            val requestBody = UpdateProgressRequestBody(file, "multipart/form-data", { onUploadProgress(it) }, coroutineContext = coroutineContext)
            bodyBuilder.addPart(MultipartBody.Part.createFormData("files", fileName, requestBody))
            /*build multi-part*/
            val url = URLConstants.getAppNetworkUrl(cliqUser) + "/" + eventsAttachmentEndPoint
            attachmentService.uploadEventAttachment(url, zuid = cliqUser.zuid, body = bodyBuilder.build())
        }
    }

    /**
     * Checks its precondition before any network work: a null file together with a null or empty
     * message throws IllegalStateException directly to the caller instead of returning an
     * APIResult. With a null file, only the text fields are posted.
     */
    suspend fun uploadAttachmentInternal(cliqUser: CliqUser, file: File?, attachmentUploadInfo: AttachmentInfo.Chat, message : String?, comment : String?, obtainLocationInfo : suspend (String) -> String?, onUploadProgress: (Int) -> Unit) : APIResult<String?, String>{
        if(file == null) {
            if(message.isNullOrEmpty()){
                throw IllegalStateException("Both file and message is null/empty. Either one should be valid.")
            }
        }
        val uploadUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/" + attachmentsEndPoint
        val queryParamsMap = mutableMapOf<String, String>()
        // A thread reply needs both a thread message id and a chat id starting with "FT/". For
        // "FT/123/", splitting and dropping trailing empty pieces gives ["FT", "123"], so "123" is
        // sent as id.
        if (!attachmentUploadInfo.threadMsgUId.isNullOrEmpty() && attachmentUploadInfo.chatId.startsWith("FT/")) {
            val chatIdParts = attachmentUploadInfo.chatId.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            queryParamsMap["id"] = chatIdParts[1]
            queryParamsMap["thread_message_id"] = attachmentUploadInfo.threadMsgUId
            queryParamsMap["post_in_parent"] = attachmentUploadInfo.threadPostInParent.toString()
        } else {
            queryParamsMap["id"] = attachmentUploadInfo.chatId
        }
        // The session id is optional and is added only when present and non-empty.
        queryParamsMap["scope"] = "InternalAPI"
        val sid = ZCUtil.getSID(cliqUser)
        if(!sid.isNullOrEmpty())
            queryParamsMap["sid"] = sid
        queryParamsMap["mod"] = attachmentUploadInfo.mode
        queryParamsMap["msgid"] = attachmentUploadInfo.clientMsgId

        if (!attachmentUploadInfo.replyFromChatId.isNullOrEmpty()) {
            queryParamsMap["reply_from"] = attachmentUploadInfo.replyFromChatId
        }
        if (!attachmentUploadInfo.replyToMsgId.isNullOrEmpty()) {
            queryParamsMap["reply_to"] = attachmentUploadInfo.replyToMsgId
        }
        queryParamsMap["type"] = "chat"
        if (!message.isNullOrEmpty()) {
            queryParamsMap["msg"] = message
        }
        if (!comment.isNullOrEmpty()) {
            // The comment is wrapped in a map under key "1" and serialized by HttpDataWraper,
            // which is why the file name later gets the "1_" prefix.
            val comments = Hashtable<String, Any>()
            comments["1"] = comment
            queryParamsMap["comment"] = HttpDataWraper.getString(comments)
        }
        //adding voice message duration in add_info
        if (!attachmentUploadInfo.voiceMessageDuration.isNullOrEmpty()) {
            val duration = Hashtable<String, Any>()
            duration["is_voice"] = true
            duration["duration"] = attachmentUploadInfo.voiceMessageDuration
            val add_info = Hashtable<String, Any>()
            add_info["1"] = duration
            queryParamsMap["add_info"] = HttpDataWraper.getString(add_info)
        }
        //adding video message duration in add_info
        else if (!attachmentUploadInfo.videoMessageDuration.isNullOrEmpty()) {
            val duration = Hashtable<String, Any>()
            duration["is_video"] = true
            duration["duration"] = attachmentUploadInfo.videoMessageDuration
            val add_info = Hashtable<String, Any>()
            add_info["1"] = duration
            queryParamsMap["add_info"] = HttpDataWraper.getString(add_info)
        }
        // The text fields become form-data parts before the file part is appended, so every
        // request carries them first.
        val parameters = queryParamsMap.toMap()
        val multipartBuilder = MultipartBody.Builder().addFormDataPartFromMap(parameters)
        if (file != null) {
            // The "1_" prefix is applied when a comment or a voice or video duration is sent; all of
            // those are keyed "1" in their maps.
            var partNamePrefix = ""
            if (comment.isNullOrEmpty()) {
                partNamePrefix =
                    if (attachmentUploadInfo.voiceMessageDuration.isNullOrEmpty() && attachmentUploadInfo.videoMessageDuration.isNullOrEmpty()) "" else "1_"
            } else {
                partNamePrefix = "1_"
            }
            val filePartName = "files"
            // Passing null where the resumable upload passes bytesUploaded sends the file from its
            // start; the mime type comes from the file itself.
            val fileRequestBody = UpdateProgressRequestBody(file, file.mimeType, onUploadProgress, null, 20, coroutineContext)
            multipartBuilder.addFormDataPart(
                filePartName,
                partNamePrefix + FileUtil.getValidFileURL(file.name),
                fileRequestBody
            )
        }

        // The location lookup runs inside the wrapped call for this chat id, and its possibly null
        // result is passed as locationInfo.
        return NetworkingUtil.makeApiCallWithErrorType {
            attachmentService.uploadAttachmentInternal(uploadUrl,
                zuid = cliqUser.zuid,
                locationInfo = obtainLocationInfo(attachmentUploadInfo.chatId),
                body = multipartBuilder.build())
        }
    }

    /**
     * Resumable upload: the file is streamed as the raw body and every message field travels in
     * headers. Passing resumeId and bytesUploaded continues an earlier upload instead of starting
     * over.
     */
    suspend fun uploadAttachment(cliqUser: CliqUser, file: File, resumeId : String?, bytesUploaded : Long, attachmentUploadInfo: AttachmentInfo.Chat, comment : String?, obtainLocationInfo : suspend (String) -> String?, onUploadProgress: (Int) -> Unit) : APIResult<String?, String>{
        val headers = mutableMapOf<String, Any>()
        headers["X-Internal-Payload-Excluded"] = "true"
        headers["charset"] = "UTF-8"
        headers["Connection"] = "keep-alive"
        headers["X-Client"] = "ZohoCliq"
        val sid = ZCUtil.getSID(cliqUser)
        if(!sid.isNullOrEmpty())
            headers["X-Cliq-Sid"] = sid
        headers["x-dfs-service"] = "zfs"
        headers["x-service"] = "CLIQ"
        headers["X-Streammode"] = "1"
        headers["X-XHR-exception"] = "true"
        headers["oauth-service"] = "ZohoChat"
        headers["oauth-scope"] = "Chats"
        headers["upload-id"] = attachmentUploadInfo.uploadId
        headers["x-ack-key"] = attachmentUploadInfo.clientAttachmentId
        // Unlike the multipart path, post_in_parent is always "false" here, and the chat id is
        // split without dropping empty pieces, so "FT/123" yields "123".
        if (!attachmentUploadInfo.threadMsgUId.isNullOrEmpty() && attachmentUploadInfo.chatId.startsWith("FT/")) {
            headers["x-cliq-thread_message_id"] = attachmentUploadInfo.threadMsgUId
            headers["x-cliq-post_in_parent"] = "false"
            headers["x-cliq-id"] = attachmentUploadInfo.chatId.split("/".toRegex()).toTypedArray()[1]
        } else {
            headers["x-cliq-id"] = attachmentUploadInfo.chatId
        }
        val clientSyncManager = ClientSyncManager.getInstance(cliqUser)
        val appAccountId = clientSyncManager.clientSyncConfiguration.appAccountId
        // The app account header is added only when the sync configuration has a value.
        if (appAccountId != null) {
            headers["X-Cliq-AppAccount-id"] = appAccountId
        }
        // Adding resume-id tells the server which earlier upload to continue.
        if(resumeId != null){
            headers["resume-id"] = resumeId
        }
        headers["x-cliq-msgid"] = attachmentUploadInfo.clientAttachmentId
        if (!attachmentUploadInfo.replyFromChatId.isNullOrEmpty()) {
            headers["x-cliq-replyfrom"] = attachmentUploadInfo.replyFromChatId
        }
        if (!attachmentUploadInfo.replyToMsgId.isNullOrEmpty()) {
            headers["x-cliq-replyto"] = attachmentUploadInfo.replyToMsgId
        }
        val cacheLocations = obtainLocationInfo(attachmentUploadInfo.chatId)
        if (!cacheLocations.isNullOrEmpty()) {
            headers["X-Geo-Location"] = cacheLocations
        }
        headers["File-Name"] = FileUtil.getValidFileURL(file.name)
        headers["X-Cliq-Content-Type"] = file.mimeType
        headers["X-Cliq-Unique-Uploadid"] = "true"
        headers["Content-Type"] = file.mimeType
        // Only the bytes not yet sent are declared. For a 10,000-byte file with 4,000 already
        // uploaded this is "6000", which matches the offset given to the request body below.
        headers["Content-Length"] = (file.length() - bytesUploaded)
            .toString()
        //adding comment in headers
        if (!comment.isNullOrEmpty()) {
            // Header values are URL-encoded, so a comment "a b" is sent as "a+b".
            val encodedComment = URLEncoder.encode(comment, "UTF-8")
            headers["x-cliq-comment"] = encodedComment
        }
        //adding voice message duration in add_info
        if (!attachmentUploadInfo.voiceMessageDuration.isNullOrEmpty()) {
            val duration = JSONObject()
            duration.put("is_voice", true)
            duration.put("duration", attachmentUploadInfo.voiceMessageDuration)
            headers["x-cliq-add-info"] = duration.toString()
        } //adding video message duration in add_info
        else if (!attachmentUploadInfo.videoMessageDuration.isNullOrEmpty()) {
            val duration = JSONObject()
            duration.put("is_video", true)
            duration.put("duration", attachmentUploadInfo.videoMessageDuration)
            headers["x-cliq-add-info"] = duration.toString()
        }
        //checking for network user
        if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) {
            val networkUserName = NetworkUtil.getNetworkScreenName(cliqUser)
            if (!networkUserName.isNullOrEmpty()) {
                headers["x-cliq-screen-name"] = networkUserName
            }
        }
        val cliqHeaders = headers.toMap()

        // The bytesUploaded offset lines up the progress body with the declared Content-Length.
        val fileRequestBody = UpdateProgressRequestBody(file, file.mimeType, onUploadProgress, bytesUploaded, 20, coroutineContext)

        // The host comes from the client sync configuration, not from URLConstants, and is read
        // again here instead of reusing clientSyncManager.
        val url = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.udsUploadUrl + "/upload"
        return NetworkingUtil.makeApiCallWithErrorType {
            attachmentService.uploadAttachment(uploadUrl = url, zuid = cliqUser.zuid, headers = cliqHeaders, requestBody = fileRequestBody)
        }
    }

    /**
     * Queries the same upload host for the state of uploadId, which matches the upload-id header
     * sent by uploadAttachment.
     */
    suspend fun getUdsUploadStatus(cliqUser: CliqUser, uploadId : String) : APIResult<UdsUploadStatusResponse, Any>{
        return NetworkingUtil.makeApiCallWithErrorType {
            val url = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.udsUploadUrl + "/upload/api/upload/status"
            attachmentService.getUDSUploadStatus(url, cliqUser.zuid, uploadId)
        }
    }
}
