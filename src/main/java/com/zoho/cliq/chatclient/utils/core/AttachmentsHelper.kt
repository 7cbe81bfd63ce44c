/*
 * Turns local files picked or captured in a chat into attachment messages and hands them to
 * upload, one file at a time, on a background IO coroutine. uploadFiles is the entry point. When
 * the client sync config enables the new sending flow and the message is not scheduled, it
 * delegates to uploadAttachments. Otherwise it runs its own loop, which either stores a scheduled
 * attachment message or inserts a history row in SENDING state and queues the upload with
 * UploadManager. uploadAttachments inserts the same kind of row, rewrites it with size and URL
 * data and sends it through ChatRepository; both build a JSON caption per file, match files to
 * meta entries by position, and may close the preview activity at the end.
 */
package com.zoho.cliq.chatclient.utils.core

import android.app.Activity
import android.content.ContentValues
import android.util.Log
import android.webkit.MimeTypeMap
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.chats.domain.getReplyDetails
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.ktx.isImage
import com.zoho.cliq.chatclient.ktx.isVideo
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.log.LogLevel
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own; every call reads what it needs from the passed CliqUser and the SDK
 * singletons.
 */
object AttachmentsHelper {

    /**
     * In attachments, each file path is paired with a flag that marks a camera capture. Meta is
     * looked up by list position and comments by file path. The call returns at once, because the
     * work runs on CliqSdk.globalScope with Dispatchers.IO.
     */
    fun uploadFiles(
        activity: Activity,
        cliqUser: CliqUser,
        chid: String?,
        threadmsguid: String?,
        attachments: List<Pair<String, Boolean>>,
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
        // Only non-scheduled sends move to the new flow. Scheduled messages always fall through to
        // the loop below, whatever the flag says.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
            if (!isScheduledMessage) {
                uploadAttachments(
                    activity = activity,
                    cliqUser = cliqUser,
                    chatId = chid,
                    threadMsgUId = threadmsguid,
                    attachments = attachments,
                    metaList = meta,
                    comments = comments,
                    replyMsgUId = replyMessageUID,
                    compress = compress,
                    cameraType = cameraType
                )
                return
            }
        }
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            for ((filePath, isCapture) in attachments) {
                // indexOf returns the first equal pair, so a path and flag given twice both read
                // the meta entry at the first position.
                val index = attachments.indexOf(Pair(filePath, isCapture))
                val file = File(filePath)
                val fName = file.name
                // This time is taken per file before any work starts, so the catch block can
                // delete the history row that was inserted with this same time value.
                val currentTime = ChatConstants.getServerTime(cliqUser)
                // only if scheduled Message
                val scheduleMessageGroupID: String? = if (isScheduledMessage) ScheduleMessageDataHelper.getMessageID() else null
                try {
                    val type = ChatServiceUtil.getAttachmentType(file)
                    val ext = ImageUtils.getFileExtension(fName)
                    // Extensions the platform map does not know give null. The content type then
                    // falls back to file/ plus the extension, so notes.xyz becomes file/xyz.
                    var content = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    if (content == null) {
                        content = "file/$ext"
                    }
                    // The caption stored with the message is this map serialized to JSON. The
                    // size, dim and url keys are added only on the paths below.
                    val comment = Hashtable<String, Any>()
                    comment["fName"] = fName
                    comment["__module"] = "att"
                    comment["content"] = content
                    if (comments != null && comments.containsKey(filePath)) {
                        comment["comment"] = comments[filePath]!!
                    }
                    val imageLocalPath = file.path
                    // scheduled message is created
                    if (isScheduledMessage) {
                        val mUri = file.path
                        var uploadConfig: UploadConfig? = null
                        // Only images and videos get an UploadConfig. For any other file it stays
                        // null, which also keeps pre-processing off further down.
                        if (file.isImage() || file.isVideo()) {
                            uploadConfig = UploadConfig(compress)
                        }
                        val fileSize = file.length()
                        if (uploadConfig != null) {
                            // The readable size is recorded only when the file goes up unchanged:
                            // it has no config, compression was not asked for, or compression is
                            // disabled for this user. A compressed image or video gets no size
                            // entry here.
                            if (!uploadConfig.compress || !AttachmentUtil.isCompressionEnabled(cliqUser)) {
                                comment["size"] = CommonUtil.getMemSize(fileSize)
                            }
                        } else {
                            comment["size"] = CommonUtil.getMemSize(fileSize)
                        }
                        val size = Hashtable<String, Any?>()
                        size["size"] = file.length()
                        comment["dim"] = size
                        comment["url"] = file.absolutePath ?: ""
                        // the reply details in the meta point to the message being replied to
                        var metaMap: MutableMap<Any, Any?>? = null
                        if (meta != null && meta.isNotEmpty()) {
                            // When meta is given, it is read as one entry per attachment, in the
                            // same order as the attachments list.
                            metaMap = meta[index] as MutableMap<Any, Any?>
                            if (metaMap.containsKey("opr_replydetails")) {
                                val data = metaMap["opr_replydetails"] as MutableMap<Any, Any?>?
                                data!!["msguid"] = replyMessageUID
                                metaMap["opr_replydetails"] = data
                            }
                        }
                        val jsonComment = HttpDataWraper.getString(comment)
                        var scheduledAt: Long? = scheduleTime
                        // A value of -1 means no time was chosen, and it is stored as null.
                        if (scheduleTime == -1L) {
                            scheduledAt = null
                        }
                        // If the chat id or attachment type is null, its assertion throws here.
                        // The catch below then removes the scheduled entry by its group id.
                        ScheduleMessageDataHelper.insertAttachmentScheduleMessage(
                            messageID = scheduleMessageGroupID!!,
                            chatID = chid!!,
                            msguid = null,
                            chatType = type!!,
                            caption = jsonComment,
                            scheduleTime = scheduledAt,
                            scheduleStatus = scheduleStatus,
                            contactZUID = scheduleTimezone,
                            filePath = mUri!!,
                            meta = metaMap,
                            replyDetails = false,
                            uploadConfig = uploadConfig,
                        )
                        // The schedule group id fills both the id and the message id slots,
                        // because no history row is inserted on this path.
                        val od = AttachmentUploadInfo(
                            scheduleMessageGroupID,
                            chid,
                            scheduleMessageGroupID,
                            "att",
                            null,
                            mUri,
                            comments?.get(filePath),
                            ZCUtil.getLong(currentTime),
                            false,
                            if (meta != null && meta.isNotEmpty()) meta[index] else null,
                            false,
                            threadmsguid,
                            cameraType,
                            scheduleTime,
                            scheduleStatus,
                            scheduleTimezone,
                            isScheduledMessage,
                            replyMessageUID
                        )
                        od.setPreProcessingEnabled(uploadConfig != null && uploadConfig.compress)
                        if (od.isVideo()) {
                            val duration = ChatMsgAdapterUtils.getMediaDuration(file)
                            od.setDuration(duration)
                        }
                        // The upload is queued under the schedule group id, the same key the
                        // insert above used.
                        UploadManager.schedule(cliqUser, scheduleMessageGroupID, od)
                    } else {
                        // The row is inserted with SENDING status and a caption that still lacks
                        // size, dim and url. The returned id keys both the upload and the row
                        // update below.
                        val msguid = ChatHistoryMessageQueries.insertHistoryChatMessage(
                            cliqUser,
                            CliqSdk.getAppContext().contentResolver,
                            ChatServiceUtil.isRevisionEnabled,
                            ZCUtil.getWmsID(cliqUser) ?: cliqUser.zuid,
                            chid,
                            ZCUtil.getDname(cliqUser),
                            null,
                            null,
                            0,
                            HttpDataWraper.getString(comment),
                            type,  ///msgtype
                            0,
                            "$currentTime",
                            ZohoChatContract.MSGSTATUS.SENDING,
                            if (meta != null && meta.isNotEmpty()) HttpDataWraper.getString(meta[index]) else null,
                            0,
                            0,
                            imageLocalPath
                        )
                        // the message id is "<resource id>_<sequence>"
                        val lmsgseq = msguid!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // An id such as abc_12 splits into two parts, and abc becomes the resource
                        // id. An id of abc or abc_ gives one part and a_b_c gives three; those
                        // cases skip the upload, only log the ids, and leave the inserted row as
                        // it is.
                        if (lmsgseq.size == 2) {
                            val mUri = file.path
                            var uploadConfig: UploadConfig? = null
                            if (file.isImage() || file.isVideo()) {
                                uploadConfig = UploadConfig(compress)
                            }
                            val resourceMsgUid = lmsgseq[0]
                            val fileSize = file.length()

                            // This applies the same size rule as the scheduled branch, written as
                            // one condition.
                            if (uploadConfig == null || !uploadConfig.compress || !AttachmentUtil.isCompressionEnabled(cliqUser)) {
                                comment["size"] = CommonUtil.getMemSize(fileSize)
                            }
                            // dim always carries the raw byte count, even when the readable size
                            // above is left out.
                            val size = Hashtable<String, Any?>()
                            size["size"] = file.length()
                            comment["dim"] = size
                            comment["url"] = file.absolutePath ?: ""
                            val od = AttachmentUploadInfo(
                                resourceMsgUid,
                                chid,
                                msguid,
                                "att",
                                null,
                                mUri,
                                comments?.get(filePath),
                                ZCUtil.getLong(currentTime),
                                if (meta != null && meta.isNotEmpty()) meta[index] else null,
                                false,
                                threadmsguid,
                                cameraType,
                            )
                            // Pre-processing is turned on only for an image or video when compress
                            // was requested. Whether this user has compression enabled is not
                            // checked at this step.
                            od.setPreProcessingEnabled(uploadConfig != null && uploadConfig.compress)

                            if (od.isVideo()) {
                                val duration = ChatMsgAdapterUtils.getMediaDuration(file)
                                od.duration = duration
                            }
                            // Only files flagged as camera captures are offered to the SDK
                            // callback for saving.
                            if (isCapture) {
                                CliqSdk.chatSDKCallback.checkAndAutoSaveCameraCapture(cliqUser, file)
                            }
                            // The upload is queued before the row update below, keyed by the
                            // resource part of the id.
                            UploadManager.schedule(cliqUser, resourceMsgUid, od)
                            // The row is rewritten with the finished caption, which now carries
                            // size, dim and url, along with the full id and the file path. The
                            // config, when present, is stored as Moshi JSON.
                            val cv = ContentValues()
                            cv.put("MESSAGE", HttpDataWraper.getString(comment))
                            cv.put("MSGID", msguid)
                            cv.put("FILEPATH", mUri)
                            if (uploadConfig != null) {
                                val jsonAdapter = RetrofitBuilder.moshi.adapter(UploadConfig::class.java)
                                val data = jsonAdapter.toJson(uploadConfig)
                                cv.put("UPLOAD_CONFIG", data)
                            }
                            ChatHistoryMessageQueries.updateMessageById(cliqUser, cv, resourceMsgUid)
                            // Refreshes the chat's last-message data once the row has its final
                            // caption.
                            ChatServiceUtil.changeLastMessageInfo(cliqUser, chid)
                        } else {
                            // Reached when the id does not split into exactly two parts. A missing
                            // thread UID is logged as the text null.
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT,
                                LogPurposes.buildLogMessage(
                                    LogPurposes.ATTACHMENT_HELPER,
                                    LogPurposes.UPLOAD_FILES
                                )
                            ) { builder ->
                                builder.addChatIds(chid)
                                builder.addCustomId(threadmsguid?:"null",msguid)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure for one file is logged, and the loop goes on to the next file.
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    // The exception event is sent to PNS logging only when log level L4 is
                    // enabled.
                    if (LogLevel.L4.isEnabled(cliqUser)) {
                        PNSEvent.log(
                            cliqUser, LogType.CONNECT,
                            LogPurposes.buildExceptionLog(
                                e,
                                LogPurposes.ATTACHMENT_HELPER,
                                LogPurposes.UPLOAD_FILES
                            )
                        )
                    }
                    // Rollback step. A normal send deletes the history row by the time it was
                    // inserted with. A scheduled send deletes its scheduled entry by group id, and
                    // only if an id was obtained.
                    if(!isScheduledMessage)
                    ChatHistoryMessageQueries.deleteMsgByTime(cliqUser, currentTime)
                    if (isScheduledMessage && scheduleMessageGroupID != null) {
                        ScheduleMessageDataHelper.deleteScheduleMessageByScheduleID(scheduleMessageGroupID)
                    }
                }
            }
            // This check runs once, after the whole batch. The activity is finished only when the
            // current activity type is the file upload preview.
            if (CliqSdk.activityType === AppActivityType.FILE_UPLOAD_PREVIEW_ACTIVITY) {
                activity.finish()
            }
        }
    }
    /**
     *
     * - Used to upload the files for channel and chats.
     */
    fun uploadAttachments(
        activity: Activity,
        cliqUser: CliqUser,
        chatId: String?,
        threadMsgUId: String?,
        attachments: List<Pair<String, Boolean>>,
        metaList: List<HashMap<*, *>?>?,
        comments: HashMap<String, String>?,
        replyMsgUId: String?,
        compress: Boolean,
        cameraType : Int
    ) {
        // An empty list returns before any coroutine starts. This flow takes no schedule fields,
        // and it passes the upload config straight to the insert.
        if (attachments.isEmpty()) return
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            attachments.forEach { data ->
                val filePath = data.first
                // The same first-match index rule as in uploadFiles applies here.
                val index = attachments.indexOf(data)
                val file = File(filePath)
                val fName = file.name
                val currentTime = ChatConstants.getServerTime(cliqUser)
                try {
                    val type = ChatServiceUtil.getAttachmentType(file)
                    val ext = ImageUtils.getFileExtension(fName)
                    var content = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    if (content == null) {
                        content = "file/$ext"
                    }
                    val comment = Hashtable<String, Any>()
                    comment["fName"] = fName
                    comment["__module"] = "att"
                    comment["content"] = content
                    if (comments != null && comments.containsKey(filePath)) {
                        comment["comment"] = comments[filePath]!!
                    }
                    val imageLocalPath = file.path
                    // The config is built before the insert, because the insert takes it as its
                    // last argument.
                    var uploadConfig: UploadConfig? = null
                    if (file.isVideo() || file.isImage()) {
                        uploadConfig = UploadConfig(compress)
                    }
                    val msguid = ChatHistoryMessageQueries.insertHistoryChatMessage(
                        cliqUser,
                        CliqSdk.getAppContext().contentResolver,
                        ChatServiceUtil.isRevisionEnabled,
                        ZCUtil.getWmsID(cliqUser) ?: cliqUser.zuid,
                        chatId,
                        ZCUtil.getDname(cliqUser),
                        null,
                        null,
                        0,
                        HttpDataWraper.getString(comment),
                        type,
                        0,
                        "$currentTime",
                        ZohoChatContract.MSGSTATUS.SENDING,
                        if (metaList != null && metaList.isNotEmpty()) HttpDataWraper.getString(metaList[index]) else null,
                        0,
                        0,
                        imageLocalPath,
                        0,
                        null,
                        uploadConfig
                    )
                    // the message id is "<resource id>_<sequence>"
                    val lmsgseq = msguid!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // As in uploadFiles, only an id of exactly two parts goes on. Any other id
                    // ends this file's work with no log entry and no upload.
                    if (lmsgseq.size == 2) {
                        val mUri = file.path
                        val resourceMsgUid = lmsgseq[0]
                        val fileSize = file.length()
                        if (uploadConfig == null || !uploadConfig.compress || !AttachmentUtil.isCompressionEnabled(cliqUser)) {
                            comment["size"] = CommonUtil.getMemSize(fileSize)
                        }
                        val size = Hashtable<String, Any?>()
                        size["size"] = file.length()
                        comment["dim"] = size
                        comment["url"] = file.absolutePath?:""
                        // A null metaList gives null here. An index outside the list is caught and
                        // logged.
                        val metaMap = try {
                            metaList?.get(index)
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        if (data.second) {
                            CliqSdk.chatSDKCallback.checkAndAutoSaveCameraCapture(cliqUser, file)
                        }
                        // Reply details come from this file's meta entry. When there are none,
                        // both reply fields of the chat info stay null.
                        val replyDetails = getReplyDetails(metaMap)
                        // The private-reply chat id is filled only for a PrivateReply, while the
                        // reply message UID comes from any kind of reply. Duration is measured
                        // only for video MIME types.
                        val od = AttachmentInfo.Chat(
                            msguid,
                            chatId!!,
                            cliqUser.zuid,
                            threadMsgUId,
                            false,
                            "att",
                            (replyDetails as? ReplyDetails.PrivateReply)?.chatId,
                            replyDetails?.msgUId,
                            null,
                            if (AttachmentUtil.isVideo(file.mimeType)) ChatMsgAdapterUtils.getMediaDuration(file) else null
                        )
                        // The row gets its final caption before sending starts. The upload config
                        // was already stored by the insert, so it is not written again here.
                        val cv = ContentValues()
                        cv.put("MESSAGE", HttpDataWraper.getString(comment))
                        cv.put("MSGID", msguid)
                        cv.put("FILEPATH", mUri)
                        ChatHistoryMessageQueries.updateMessageById(cliqUser, cv, resourceMsgUid)
                        ChatServiceUtil.changeLastMessageInfo(cliqUser, chatId)
                        // sendAttachment runs in its own coroutine, so the loop does not wait for
                        // it, and the catch below does not see its failures.
                        CliqSdk.globalScope
                            .launch(Dispatchers.IO) {
                                ChatRepository.getInstance(cliqUser)
                                    .sendAttachment(
                                        cliqUser = cliqUser,
                                        chat = od,
                                        file = file,
                                        comment = comments?.get(filePath),
                                        exUsrUid = null,
                                        isBlindPost = false,
                                        isScheduledMsg = false

                                    )
                            }
                    }
                } catch (e: Exception) {
                    // Failures here are only logged. Unlike uploadFiles, no row is deleted.
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            // The same closing step as in uploadFiles, reached after every file has been tried.
            if (CliqSdk.activityType === AppActivityType.FILE_UPLOAD_PREVIEW_ACTIVITY) {
                activity.finish()
            }
        }
    }
}
