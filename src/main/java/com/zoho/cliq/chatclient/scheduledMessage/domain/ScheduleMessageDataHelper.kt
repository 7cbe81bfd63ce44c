/*
 * Creates, updates, deletes and resends scheduled chat messages, either for the user's own actions
 * or for server events passed to handleWMSScheduleMessageData, which picks a branch by the ACTION
 * entry. Most public methods launch a coroutine on CliqSdk.globalScope and call a top-level
 * function imported under an alias, so they return before the work is done and two such calls may
 * finish in any order. The suspend methods instead call the shared lazily built repository
 * directly, so their work is done when they return. Resending picks a path by comparing the stored
 * type against MSGTYPE ordinals.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGTYPE
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.domain.deleteScheduleMessageFromJson as deleteScheduleMessageWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.deleteScheduleMessagesFromTable as deleteScheduleMessageDataWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.deleteScheduledMessageByScheduleId as deleteScheduleMessageByScheduleIDWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.insertGifScheduleMessage as insertGifScheduleMessageWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.insertScheduleMessageFromTable as insertScheduleMessageWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.reSendAllScheduledMessagesInChat as reSendAllScheduledMessagesInChatWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.reSendGif as reSendGifWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.resendAttachment as resendAttachmentWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.resendAudio as resendAudioWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.scheduleAudioMessageCoroutine as scheduleAudioMessageWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.updateGifCoroutine as updateGifWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.updateScheduleAttachmentFailureCoroutine as updateScheduleAttachmentFailureWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.updateScheduleMessageAsSendingCoroutine as updateScheduleMessageAsSendingWork
import com.zoho.cliq.chatclient.scheduledMessage.domain.updateScheduleMessageByMessageID as updateScheduleMessageByMessageIDWork
import com.zoho.cliq.chatclient.utils.FileUtilKt
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ScheduleMessageDataHelper {
    /**
     * Built on first access and then shared by every method here and by the suspend calls, which
     * use it on the caller's coroutine.
     */
    internal val scheduledMessageRepository by lazy { ScheduledMessageRepository() }
    /**
     * Shared by convertMapToJson; insertScheduleMessage does not use it and takes its own Gson
     * through a default argument.
     */
    internal val gson by lazy { Gson() }
    /**
     * One generator is reused for every ID that getMessageID makes.
     */
    private val secureRandom = SecureRandom()

    fun deleteScheduleMessage(scheduleMessageIDString: String) {
        // Fire-and-forget: the delete runs on the IO dispatcher after this method has returned.
        CliqSdk.globalScope.launch(Dispatchers.IO) { deleteScheduleMessageWork(scheduleMessageIDString) }
    }

    fun getMessageID(): String {
        // Joins the absolute value of a random int and the current epoch milliseconds with an
        // underscore, so a random 482 and a time of 1000 give "482_1000".
        return Math.abs(secureRandom.nextInt()).toString() + "_" + System.currentTimeMillis()
    }

    suspend fun insertAttachmentScheduleMessage(
        messageID: String,
        chatID: String,
        chatType: Int?,
        messageType: ZohoChatContract.MSGTYPE?,
        caption: String?,
        scheduleTime: Long?,
        scheduleStatus: String?,
        scheduledTimezone: String?,
        filePath: String,
        meta: Map<*, *>?,
        postInParentChannel: Boolean,
        uploadConfig: UploadConfig?
    ) {
        // MESSAGE, ATTIMAGE, ATTVIDEO, ATTAUDIO and ATTOTHER map to their Message.Type values, and
        // null or any other type becomes UNKNOWN_TYPE.
        val type = getMessageType(messageType)
        // The upload config is stored as JSON from the Moshi adapter only when one is given;
        // otherwise null is stored in its place.
        val data = CreateAttachmentScheduleMessage(
            messageID, chatID, chatType, type, caption, scheduleTime, scheduleStatus,
            scheduledTimezone, meta, filePath, null, postInParentChannel,
            uploadConfig?.let {
                RetrofitBuilder.moshi.adapter(UploadConfig::class.java).toJson(it)
            }
        )
        // Suspends until the repository insert finishes, unlike the launch-based inserts below.
        scheduledMessageRepository.insertAttachmentScheduleMessage(data)
    }

    fun insertGifScheduleMessage(
        chatID: String,
        messageID: String,
        scheduleTime: Long?,
        gifUrl: String,
        scheduleStatus: String?,
        scheduledTimezone: String?,
        meta: Map<*, *>?
    ) {
        // The worker takes messageID before chatID, which is the reverse of this method's
        // parameter order.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            insertGifScheduleMessageWork(messageID, chatID, gifUrl, scheduleTime, scheduleStatus, scheduledTimezone, meta)
        }
    }

    fun updateScheduleMessageByMessageID(
        cliqUser: CliqUser,
        chid: String,
        responseString: String
    ) {
        // The worker takes the raw response string first, then the user and the chat ID.
        CliqSdk.globalScope.launch(Dispatchers.IO) { updateScheduleMessageByMessageIDWork(responseString, cliqUser, chid) }
    }

    fun sendGif(
        cliqUser: CliqUser,
        chatID: String,
        originalURL: String,
        thumbURL: String,
        scheduleTime: Long?,
        scheduleStatus: String?,
        scheduleTimezone: String?
    ) {
        // The scheduling fields go to GifUtil along with a true flag, and the empty trailing
        // callback means this method ignores the result.
        GifUtil.shareGif(
            cliqUser, chatID, originalURL, thumbURL, null, true, scheduleTime, scheduleStatus,
            scheduleTimezone, null, null, null
        ) { }
    }

    fun updateGif(response: Any?, messageID: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) { updateGifWork(response, messageID) }
    }

    fun updateScheduleMessageAsSending( messageID: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {updateScheduleMessageAsSendingWork(messageID)  }
    }

    fun updateScheduleAttachmentFailure(messageID: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) { updateScheduleAttachmentFailureWork(messageID) }
    }

    fun deleteScheduleMessageByScheduleID( messageID: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) { deleteScheduleMessageByScheduleIDWork(messageID) }
    }

    suspend fun updateMessageAfterFileProcessing(file:File, chatId: String, clientMessageId: String) {
        scheduledMessageRepository.updateMessageAfterFileProcessing(file,chatId,clientMessageId)
    }

    fun scheduleAudioMessage(
        chatID: String,
        scheduleTime: Long?,
        scheduleStatus: String?,
        timeZone: String?,
        cliqUser: CliqUser,
        context: Context,
        uri: Uri?,
        imageFile: File,
        applicationID: String,
        replyMeta: HashMap<String, Any>? = null,
        replyMessageUID: String? = null,
        shouldPostInParentChannel: Boolean
    ) {
        // The ID is made before the try block so that the catch block can delete the schedule
        // entry under that same ID.
        val messageID = getMessageID()
        var inputStream: InputStream? = null
        try {
            // Asks the media scanner to index the recorded file; the scan runs asynchronously and
            // its completion callback does nothing.
            MediaScannerConnection.scanFile(
                context, arrayOf(imageFile.absolutePath), null
            ) { _, _ -> }
            val tempChatID: String
            // A null uri, or a null stream from the content resolver, throws here and goes to the
            // catch block below.
            inputStream = getStream(context, uri!!)!!
            val fileName = FileUtilKt.getFileName(uri)

            // available() gives the bytes readable without blocking, which serves as the file size
            // both for the size limit and for dim.size.
            val filesize = inputStream.available()
            val addInfo = Hashtable<String, Any>()
            addInfo["is_voice"] = true
            // Audio files of 50 MB or more are not scheduled
            if (filesize < 50 * 1024 * 1024) {
                // The duration is read through a FileProvider URI whose authority is applicationID
                // plus "." plus the SDK suffix; if no provider matches, getUriForFile throws and
                // the catch block runs.
                val duration = ChatMsgAdapterUtils.getMediaDuration(
                    FileProvider.getUriForFile(
                        context,
                        applicationID + "." + CliqSdk.getFileProviderSuffix(),
                        imageFile
                    )
                )
                // Describes the attachment and is serialised into uploadData, which both the
                // upload info and the worker receive.
                val fileHashTable = Hashtable<String, Any>()
                fileHashTable["sender"] = ZCUtil.getWmsID(cliqUser)
                fileHashTable["content"] = "audio/aac"
                fileHashTable["add_info"] = addInfo
                fileHashTable["duration"] = duration
                val dimHt = Hashtable<String, Any>()
                dimHt["size"] = filesize
                fileHashTable["__module"] = "att"
                fileHashTable["dim"] = dimHt
                fileHashTable["fName"] = fileName
                fileHashTable["url"] = imageFile.absolutePath
                val uploadData = HttpDataWraper.getString(fileHashTable)
                var replyMetaMap: HashMap<String, Any?>? = null
                // The reply map is built only when a reply UID is given; if replyMeta is null at
                // that point, the cast to Any throws and the catch block handles it.
                if (replyMessageUID != null ) {
                    replyMetaMap = HashMap()
                    replyMetaMap["opr_replydetails"] = replyMeta as Any
                }
                tempChatID = chatID
                // messageID fills two of the slots, and a null scheduleTime becomes -1L, the same
                // value that getScheduledTimeString treats as having no time.
                val info = AttachmentUploadInfo(
                    messageID,
                    tempChatID,
                    messageID,
                    "att",
                    uploadData,
                    imageFile.absolutePath,
                    null,
                    ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)),
                    true,
                    replyMetaMap,
                    false,
                    null,
                    CameraOptionType.NONE.type,
                    scheduleTime ?: -1L,
                    scheduleStatus,
                    timeZone,
                    true,
                    replyMessageUID
                )
                info.duration = duration
                info.setShouldPostInParent(shouldPostInParentChannel)
                val path = imageFile.path
                // The worker gets the file path rather than the stream, because the finally block
                // may close the stream before this coroutine runs.
                CliqSdk.globalScope.launch(Dispatchers.IO) {
                    scheduleAudioMessageWork(
                        messageID,
                        tempChatID,
                        uploadData,
                        scheduleTime,
                        scheduleStatus,
                        timeZone,
                        path,
                        replyMetaMap,
                        shouldPostInParentChannel,
                        cliqUser,
                        messageID, info
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and then triggers a delete by the generated ID, even when it
            // happens before anything was stored under that ID.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            ScheduleMessageDataHelper.deleteScheduleMessageByScheduleID(messageID)
        } finally {
            // Close errors are logged and not rethrown, so they never hide the outcome of the try
            // block.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (ex: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }
            }
        }
    }

    private fun reSendTextScheduleMessage(messageID: String, cliqUser: CliqUser) {
        // Unlike the other resend paths, this runs on the caller's thread with no coroutine
        // launch.
        scheduledMessageRepository.reSendScheduleMessage(messageID,cliqUser)
    }

    private fun resendAttachment(cliqUser: CliqUser,  messageID: String) {
        // No dispatcher is passed here, so the work runs on whatever context globalScope provides
        // rather than on Dispatchers.IO.
        CliqSdk.globalScope.launch {  resendAttachmentWork(messageID, cliqUser) }
    }

    private fun resendAudio( cliqUser: CliqUser,  messageID: String) {
        CliqSdk.globalScope.launch {  resendAudioWork(messageID, cliqUser) }
    }

    fun reSendGif(messageID: String, cliqUser: CliqUser) {
        CliqSdk.globalScope.launch {  reSendGifWork(messageID, cliqUser) }
    }

    fun reSendScheduledMessage(messageID: String, messageType: Int, cliqUser: CliqUser) {
        // Compares the raw type against enum ordinals. For example, ATTAUDIO.ordinal goes to
        // resendAudio, and any value that matches no branch, unknown ones included, is resent as a
        // GIF.
        if (messageType == MSGTYPE.MESSAGE.ordinal) {
            reSendTextScheduleMessage(messageID, cliqUser)
        } else if (messageType == MSGTYPE.ATTIMAGE.ordinal || messageType == MSGTYPE.ATTVIDEO.ordinal || messageType == MSGTYPE.ATTOTHER.ordinal) {
            resendAttachment(cliqUser, messageID)
        } else if (messageType == MSGTYPE.ATTAUDIO.ordinal) {
            resendAudio(cliqUser, messageID)
        } else {
            reSendGif(messageID, cliqUser)
        }
    }

    fun reSendAllScheduledMessagesInChat(chatID: String, cliqUser: CliqUser) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {  reSendAllScheduledMessagesInChatWork(chatID, cliqUser) }
    }

    @Throws(FileNotFoundException::class)
    private fun getStream(context: Context, uri: Uri): InputStream? {
        val uriString = uri.toString()
        return if (uriString.startsWith("content://")) {
            context.contentResolver.openInputStream(uri)
        } else {
            FileInputStream(uri.path.toString())
        }
    }

    internal suspend fun getScheduleMessage(messageID: String): ScheduledMessageEntity {
        return scheduledMessageRepository.getScheduleMessage(messageID)
    }

    fun getScheduledTimeString(scheduleMessageTime: Long?): String? {
        var scheduleTimeString: String? = null
        // Both null and -1 mean no schedule time, and in either case the method returns null.
        if (scheduleMessageTime != null && scheduleMessageTime != -1L) {
            // The result is an eight-digit date, a literal T and a six-digit time, in the device's
            // default time zone.
            val sdf =  SimpleDateFormat("yyyyMMdd'T'HHmmss")
            scheduleTimeString = sdf.format(scheduleMessageTime)
        }
        return scheduleTimeString
    }

    private fun getMessageType(messageType: MSGTYPE?): Int {
        return when (messageType) {
            MSGTYPE.MESSAGE -> Message.Type.TEXT.value
            MSGTYPE.ATTIMAGE -> Message.Type.IMAGE.value
            MSGTYPE.ATTVIDEO -> Message.Type.VIDEO.value
            MSGTYPE.ATTAUDIO -> Message.Type.AUDIO.value
            MSGTYPE.ATTOTHER -> Message.Type.FILE.value
            else -> Message.Type.UNKNOWN_TYPE.value
        }
    }

    fun convertMapToJson(metaTable: Map<*, *>): String {
        // Only the "mentions" entry is serialised; when that key is absent, Gson turns the null
        // value into the text "null".
        val metaString = gson.toJson(metaTable["mentions"])
        return metaString
    }


    // Handles schedule message create, delete and send events from WMS
    fun handleWMSScheduleMessageData( scheduleMessageHashTable: Hashtable<*, *>) {
        val scheduleMessageData = scheduleMessageHashTable
        // A table with no ACTION entry, or with an action other than CREATE, DELETE or SEND, is
        // ignored.
        if (scheduleMessageData.containsKey("ACTION")) {
            when (ZCUtil.getString(scheduleMessageData["ACTION"])) {
                "CREATE" -> if (scheduleMessageData.containsKey("DATA")) {
                    insertScheduleMessage(scheduleMessageHashTable)
                }

                "DELETE" -> if (scheduleMessageData.containsKey("DATA")) {
                    deleteScheduleMessage(scheduleMessageHashTable)
                }

                "SEND" -> {
                    // SEND deletes without checking for a DATA entry, unlike the DELETE branch
                    // above it.
                    deleteScheduleMessage(scheduleMessageHashTable)
                }
            }
        }
    }

    private fun insertScheduleMessage(scheduleMessageHashTable: Hashtable<*, *>,
                                      gson:Gson = Gson()) {
        CliqSdk.globalScope.launch(Dispatchers.IO) { insertScheduleMessageWork(scheduleMessageHashTable,gson) }
    }

    private fun deleteScheduleMessage(scheduleMessageHashTable: Hashtable<*, *>) {
        CliqSdk.globalScope.launch(Dispatchers.IO) { deleteScheduleMessageDataWork(scheduleMessageHashTable) }
    }

    /**
     * Text media types always map to TEXT. Other media types are classified by MIME prefix, so
     * "audio/aac" gives AUDIO and "application/pdf" gives FILE. A null content type returns null.
     */
    internal fun getMessageType(mType: Int, contentType: String?): Int? {
        if (mType == Message.MediaType.TEXT.value) return Message.Type.TEXT.value
        if (contentType == null) return null

        return when {
            contentType.startsWith("image/") -> Message.Type.IMAGE.value
            contentType.startsWith("video/") -> Message.Type.VIDEO.value
            contentType.startsWith("audio/") -> Message.Type.AUDIO.value
            else -> Message.Type.FILE.value
        }
    }
}
