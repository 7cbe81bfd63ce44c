/*
 * Turns a list of local file paths into outgoing attachment messages on a background thread. Each
 * file gets a MIME type and a details table. For an ordinary message, a chat-history row is
 * inserted first as SENDING and then updated with the size and final path. For a scheduled
 * message, a schedule row is inserted instead. Both branches may compress images, then hand an
 * AttachmentUploadInfo to UploadManager; a file that throws has its history or schedule row
 * deleted, and the preview activity is closed once all files are handled.
 */
package com.zoho.cliq.chatclient.core

import android.app.Activity
import android.content.ContentValues
import android.util.Log
import android.webkit.MimeTypeMap
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable

/**
 * Holds no fields; all state comes from the arguments and the helpers it calls.
 */
internal object AttachmentsHelper {
    /**
     * Returns at once while the work runs on a new thread; meta is matched to each file by its
     * position in urilist, and comments by its path string.
     */
    fun uploadFiles(
        activity: Activity,
        cliqUser: CliqUser,
        chid: String?,
        threadmsguid: String?,
        urilist: List<String>,
        meta: List<HashMap<*, *>>?,
        comments: HashMap<String, String>?,
        compress: Boolean,
        cameraType: Int,
        scheduleTime: Long,
        scheduleStatus: String?,
        scheduleTimezone: String?,
        isScheduledMessage: Boolean,
        replyMessageUID: String?
    ) {
        // Files are handled one after another on this single thread, so urilist order is the order
        // of row inserts and scheduled uploads.
        Thread({
            for (data in urilist) {
                val index = urilist.indexOf(data)
                var file: File = File(data)
                var fileName = file.name
                // Taken before any insert; in the ordinary branch it is the stored message time
                // and, if this file fails, the key for deleting its row.
                val msgtime = ChatConstants.getServerTime(cliqUser)

                // In the scheduled branch this one value serves as resource id, message id and
                // upload key, and it is read again for each file.
                var scheduledUID = if (isScheduledMessage) ScheduleMessageDataHelper.messageID else null
                try {
                    var msgtype = ChatServiceUtil.getAttachmentType(file)
                    val ext: String = ImageUtils.getFileExtension(fileName)
                    var content = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    // Fallback for an extension with no known MIME type: an extension q gives
                    // file/q.
                    if (content == null) {
                        content = "file/$ext"
                    }
                    val fileDetails = Hashtable<String, Any>()
                    fileDetails["fName"] = fileName
                    fileDetails["__module"] = "att"
                    fileDetails["content"] = content!!
                    // The same comment is later passed to the upload info as well.
                    if (comments != null && comments.containsKey(data)) {
                        fileDetails["comment"] = comments[data]!!
                    }
                    // Path before any compression; only the first history insert records it.
                    val filePath = file.path

                    if (!isScheduledMessage) {
                        // Inserts the message with SENDING status before any upload; meta is
                        // indexed only when the list is non-empty.
                        val chatHistoryMessage: String? =
                            ChatHistoryMessageQueries.insertHistoryChatMessage(
                                cliqUser,
                                CliqSdk.getAppContext().getContentResolver(),
                                ChatServiceUtil.isRevisionEnabled,
                                ZCUtil.getWmsID(cliqUser),
                                chid,
                                ZCUtil.getDname(cliqUser),
                                null,
                                null,
                                0,
                                HttpDataWraper.getString(fileDetails),
                                msgtype,
                                0,
                                "$msgtime",
                                ZohoChatContract.MSGSTATUS.SENDING,
                                if (meta == null || meta.size <= 0
                                ) null else HttpDataWraper.getString(
                                    meta.get(index)
                                ), 0, 0, filePath
                            )
                        // The returned id is split on underscores, with trailing empty parts
                        // dropped, and only exactly two parts go on; the first is the resource id,
                        // so a_b gives a. Any other shape skips the upload but still reaches
                        // continue, so the row is not deleted.
                        val msgDetails = chatHistoryMessage!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (msgDetails.size == 2) {
                            var resourceId = msgDetails[0]
                            var mess = CommonUtil.getMySharedPreference(activity, cliqUser.zuid)
                                .getInt("compress_image", 0)
                            // Compression needs all three: an image type, the stored
                            // compress_image preference equal to 1, and the caller's compress
                            // flag. A null from checkImageDimension throws at the !! and sends the
                            // file to the cleanup below.
                            if (ZohoChatContract.MSGTYPE.ATTIMAGE == msgtype && mess == 1 && compress
                            ) {
                                file = ImageUtils.checkImageDimension(
                                    cliqUser,
                                    file,
                                    chid,
                                    fileName,
                                    content
                                )!!
                            }
                            // Path after possible compression; size, dim and url are read from
                            // this file, so they describe what is uploaded.
                            val filePathc = file.path
                            fileDetails["size"] = CommonUtil.getMemSize(file.length())
                            val size = Hashtable<String, Any>()
                            size["size"] = file.length()
                            fileDetails["dim"] = size
                            fileDetails["url"] = file.absolutePath
                            val comment = comments?.get(data)
                            // Uses the full history id as the message id and the resource id as
                            // the key; this form takes no scheduling fields.
                            val uploadInfo: AttachmentUploadInfo = AttachmentUploadInfo(
                                resourceId,
                                chid,
                                chatHistoryMessage,
                                "att",
                                null,
                                filePathc,
                                comment,
                                ZCUtil.getLong(msgtime),
                                if (meta == null || meta.size <= 0) null else meta[index],
                                false,
                                threadmsguid,
                                cameraType
                            )
                            // Duration is read only for files that AttachmentUploadInfo reports as
                            // video.
                            if (uploadInfo.isVideo) {
                                uploadInfo.duration = FileUtil.getMediaDuration(file)
                            }
                            UploadManager.schedule(cliqUser, resourceId, uploadInfo)
                            // Rewrites the inserted row so its MESSAGE JSON gains size, dim and
                            // url, and FILEPATH points at the possibly compressed file.
                            val message = ContentValues()
                            message.put("MESSAGE", HttpDataWraper.getString(fileDetails))
                            message.put("MSGID", chatHistoryMessage)
                            message.put("FILEPATH", filePathc)
                            ChatHistoryMessageQueries.updateMessageById(cliqUser, message, resourceId)
                            // Called last, once the row holds its final content.
                            ChatServiceUtil.changeLastMessageInfo(cliqUser, chid)
                        }
                    } else {
                        // This branch inserts no history row.
                        var resourceId = scheduledUID
                        var mess = CommonUtil.getMySharedPreference(activity, cliqUser.zuid)
                            .getInt("compress_image", 0)
                        if (ZohoChatContract.MSGTYPE.ATTIMAGE == msgtype && mess == 1 && compress
                        ) {
                            file = ImageUtils.checkImageDimension(
                                cliqUser,
                                file,
                                chid,
                                fileName,
                                content
                            )!!
                        }
                        val filePathc = file.path
                        fileDetails["size"] = CommonUtil.getMemSize(file.length())
                        val size = Hashtable<String, Any>()
                        size["size"] = file.length()
                        fileDetails["dim"] = size
                        fileDetails["url"] = file.absolutePath
                        val comment = comments?.get(data)
                        // This form adds schedule time, status, timezone, the scheduled flag and
                        // the reply id.
                        val uploadInfo: AttachmentUploadInfo = AttachmentUploadInfo(
                            resourceId,
                            chid,
                            scheduledUID,
                            "att",
                            null,
                            filePathc,
                            comment,
                            ZCUtil.getLong(msgtime),
                            false,
                            if (meta == null || meta.size <= 0) null else meta[index],
                            false,
                            threadmsguid,
                            cameraType,
                            scheduleTime,
                            scheduleStatus,
                            scheduleTimezone,
                            isScheduledMessage,
                            replyMessageUID
                        )
                        if (uploadInfo.isVideo) {
                            uploadInfo.duration = FileUtil.getMediaDuration(file)
                        }

                        var messageMap: HashMap<Any?, Any?>? = null
                        if (meta != null && meta.size > 0) {
                            // The cast keeps the caller's own map, so the reply msguid is written
                            // into the meta the caller passed in.
                            messageMap = meta[index] as HashMap<Any?, Any?>
                            if (messageMap!!.containsKey("opr_replydetails")) {
                                val replyDetails =
                                    messageMap!!["opr_replydetails"] as MutableMap<Any?, Any?>
                                replyDetails["msguid"] = replyMessageUID
                                messageMap!!["opr_replydetails"] = replyDetails
                            }
                        }

                        // resourceId!! and chid!! throw when null, which routes the file to the
                        // catch.
                        ScheduleMessageDataHelper.insertAttachmentScheduleMessage(
                            resourceId!!,
                            chid!!,
                            null,
                            msgtype,
                            HttpDataWraper.getString(fileDetails),
                            if ((scheduleTime == -1L)) null else scheduleTime,
                            scheduleStatus,
                            scheduleTimezone,
                            filePathc,
                            messageMap,
                            false
                        )
                        UploadManager.schedule(cliqUser, scheduledUID!!, uploadInfo)
                    }
                    // Only failed attachments fall through to the cleanup below
                    continue
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // Reached only after an exception; the history row inserted for this file is
                // deleted by its time.
                if (!isScheduledMessage) {
                    ChatHistoryMessageQueries.deleteMsgByTime(cliqUser, msgtime!!)
                }
                // A failed scheduled file removes its schedule row, unless no schedule id was set.
                if (isScheduledMessage && scheduledUID != null) ScheduleMessageDataHelper.deleteScheduleMessageByScheduleID(
                    scheduledUID
                )
            }
            // Runs once after the loop and closes the activity only when the SDK reports the file
            // upload preview as the current activity.
            if (CliqSdk.activityType != null && CliqSdk.activityType == AppActivityType.FILE_UPLOAD_PREVIEW_ACTIVITY
            ) activity.finish()
        }).start()
    }
}
