package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable

/**
 * The upload run of [AttachmentUpload]: the file (with its type, and a voice message's duration; or a shared contact's
 * or location's message) goes to the chat's files API as the form-file upload sends it, with the message, thread and
 * reply ids in the headers the UDS upload sends, and the outcome reaches [AttachmentUpload.updateStatus]. The upload id is released at the end,
 * so the same message can be uploaded again.
 */
internal fun AttachmentUploadUploadFile(upload: AttachmentUpload, geoLocation: String?) {
    val cliqUser = upload.cliqUser
    val uploadInfo = upload.uploadInfo
    try {
        val isGuestChat = CliqGuestUserData.isGuestChat
        val pathPattern = if (isGuestChat) URLConstants.ATTACHMENTS_AS_GUEST else "api/v2/chats/%1\$s/files"
        val postUrl = URLConstants.getResolvedUrl(cliqUser, pathPattern, uploadInfo.chid)

        val parts = ArrayList<CliqHttpClient.MultipartPart>()
        val f = uploadInfo.filePath?.let { File(it) }
        if (f != null && f.exists() && f.length() > 0) {
            // A "1_" prefix marks an attachment that has a comment or is audio.
            val prefix = if (uploadInfo.comment != null || uploadInfo.isAudio) "1_" else ""
            parts.add(CliqHttpClient.MultipartPart.FilePart("files", prefix + FileUtil.getValidFileURL(f.name), f, FileUtil.getMimeType(f) ?: "application/octet-stream"))
        }
        // A voice message's duration, under its file's "1" (as the multipart upload of the attachment repository sends it).
        uploadInfo.duration?.let { duration ->
            val voice = Hashtable<String, Any>(mapOf("is_voice" to true, "duration" to duration))
            parts.add(CliqHttpClient.MultipartPart.FormField("add_info", HttpDataWraper.getString(Hashtable<String, Any>(mapOf("1" to voice)))))
        }
        // A shared contact or location has no file: its content goes as the message, with its mode (as the
        // multipart upload of the attachment repository sends them).
        uploadInfo.msg?.let { msg ->
            uploadInfo.mode?.let { parts.add(CliqHttpClient.MultipartPart.FormField("mod", it)) }
            parts.add(CliqHttpClient.MultipartPart.FormField("msg", msg))
        }
        uploadInfo.comment?.let { parts.add(CliqHttpClient.MultipartPart.FormField("comment", it)) }

        val headers = mutableMapOf("x-cliq-msgid" to "${uploadInfo.msgId}")
        val sid = ZCUtil.getSID(cliqUser)
        if (!sid.isNullOrEmpty()) {
            headers["X-SID"] = sid
        }
        uploadInfo.threadmsguid?.let {
            headers["x-cliq-thread_message_id"] = it
            headers["x-cliq-post_in_parent"] = "false"
        }
        uploadInfo.reply?.let { reply ->
            if (reply is ReplyDetails.PrivateReply) {
                headers["x-cliq-replyfrom"] = reply.chatId
            }
            headers["x-cliq-replyto"] = reply.msgUId
        }
        if (!geoLocation.isNullOrEmpty()) {
            headers["X-Geo-Location"] = geoLocation
        }

        val result = CliqHttpClient.makeMultipartPostRequest(cliqUser, postUrl, null, parts, headers, isGuestUser = isGuestChat) { percentage ->
            if (UploadManager.containsUploadID(uploadInfo.pkid) && !uploadInfo.isInterrupt) {
                upload.updateProgress(percentage)
            }
        }
        when (result) {
            is CliqHttResult.Success -> upload.updateStatus(true, result.response, result.responseCode)
            is CliqHttResult.Failure -> {
                CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                upload.updateStatus(false, result.errorResponse, result.responseCode)
            }
        }
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
        upload.updateStatus(false, null, -1)
    } finally {
        UploadManager.removeUploadID(uploadInfo.pkid)
    }
}
