package com.zoho.cliq.chatclient.repository

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.BotMentionUtil
import com.zoho.cliq.chatclient.utils.LocationUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRepository(internal val cliqUser : CliqUser) {

    /**
     * Reads the [UploadConfig] stored as JSON with the given message, or null if there is none.
     */
    suspend fun getUploadConfig(
        cliqUser: CliqUser,
        chatId: String,
        msgId: String
    ): UploadConfig? {
        // Null also when the message is not found or has no upload config.
        return getChatsLocalDataSource().getMessage(cliqUser, chatId, msgId)?.uploadConfig?.let {
            RetrofitBuilder.moshi.adapter(UploadConfig::class.java).fromJson(it)
        }
    }

    /**
     * Requests admin approval for a DLP-restricted message. Fails with the API error when the
     * request is not successful.
     */
    suspend fun requestDlpAdminApproval(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String,
        detectedTime: String,
        status: String,
        justificationText: String
    ): Result<String> =
        withContext(Dispatchers.IO) {
            val result = chatTasksRemoteDataSource.requestDlpAdminApproval(
                cliqUser, chatId, msgUid, detectedTime, status, justificationText
            )
            if (result.isSuccessFul()) {
                // A successful result with no data becomes an empty string, not a failure.
                Result.success(result.data ?: "")
            } else {
                Result.failure(Exception(result.error.toString()))
            }
        }

    /**
     * Returns location data only when the chat has a bot id and that bot requires location;
     * otherwise null.
     */
    internal suspend fun getLocationInfoIfNeeded(chatId: String): String? {
        val botId = BotQueries.getBotIdByChatId(cliqUser, chatId)
        if (!botId.isNullOrEmpty()) {
            val isLocationRequired = BotMentionUtil.requiresLocationForMessaging(cliqUser, botId)
            if (isLocationRequired) {
                val locationInfo = LocationUtil.getLocationInfoForMessage(
                    CliqSdk.getAppContext(),
                    cliqUser
                )
                return HttpDataWraper.getString(locationInfo)
            }
        }
        return null
    }

    suspend fun sendAttachment(
        cliqUser: CliqUser,
        attachmentInfo: AttachmentInfo.Chat,
        file: File,
        comment: String,
        message: String,
        preProcessingEnabled : Boolean = true,
        updateSending: Boolean,
        isRetry: Boolean
    ) {
        // Latency reported on failure runs from here, so it includes the status update and the
        // upload time up to the error.
        val startTime = System.currentTimeMillis()
        // When ChatConstants.updateSendingMessageId returns false for this client message id, the
        // method returns before any status change, log entry or upload.
        if (!ChatConstants.updateSendingMessageId(attachmentInfo.clientMsgId)) return
        val clientMsgId = attachmentInfo.clientMsgId
        // The SENDING status and its update intent are skipped when updateSending is false or the
        // client message id is empty.
        if (updateSending && clientMsgId.isNotEmpty()) {
            getChatsLocalDataSource().updateMessageStatus(
                cliqUser,
                clientMsgId,
                ZohoChatContract.MSGSTATUS.SENDING.value()
            )
            sendMessageUpdateIntent(clientMsgId, attachmentInfo.chatId)
        }
        PNSEvent.log(
            cliqUser,
            LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_ATTACHMENT_INITIATED)
        ){
            it.addChatIds(attachmentInfo.chatId)
            it.addMessageId(attachmentInfo.clientMsgId)
            it.addStatus(isRetry)
        }
        getAttachmentRepository().uploadAttachment(
            attachmentInfo,
            file,
            message,
            comment,
            isRetry,
            { msgId ->
                updateMessageStatus(msgId, ZohoChatContract.MSGSTATUS.ATTACHMENT_PROCESSING.value())
            },
            preProcessingEnabled,
            { msgId, status ->
                updateMessageStatus(msgId, status)
                sendMessageUpdateIntent(msgId, attachmentInfo.chatId)
            },
            {
                // This check reads the stored message on every call, so a cancellation saved after
                // the upload started is still seen. A message that is no longer stored counts as
                // not cancelled.
                getChatsLocalDataSource().getMessage(
                    cliqUser,
                    attachmentInfo.chatId,
                    attachmentInfo.clientMsgId
                )?.isCancelled == true
            },
            { exception ->
                val endTime = System.currentTimeMillis()
                PNSEvent.log(
                    cliqUser,
                    LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.CHAT_MESSAGE_SEND_ERROR)
                ) {
                    it.addError(exception.toString())
                    it.addMessageId(attachmentInfo.clientMsgId)
                    it.addChatIds(attachmentInfo.chatId)
                    it.addLatency(endTime - startTime)
                    it.addStatus(isRetry)
                }
            }
        )
    }

    suspend fun updateMessageAfterFileProcessing(
        file: File,
        chatId: String,
        clientMessageId: String
    ) {
        // File.length() is 0 for a missing file as well as an empty one, and in either case
        // nothing is stored or broadcast.
        if (file.length() <= 0) return
        // A missing message object is passed on as an empty string.
        val msg = getChatsLocalDataSource().getMessageObject(cliqUser, chatId, clientMessageId) ?: ""
        val updatedMessage = AttachmentUtil.updateFileDetailsInMessage(msg, file)
        getChatsLocalDataSource().updateMessageAndFilePath(
            cliqUser, chatId, clientMessageId,
            updatedMessage, file.absolutePath
        )

        // The broadcast goes out only after the stored message and file path are updated, and it
        // carries both values.
        val intent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "attachment_processed")
        bundle.putString("chid", chatId)
        bundle.putString("msgid", clientMessageId)
        bundle.putString("updated_msg", updatedMessage)
        bundle.putString("updated_file_path", file.absolutePath)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

    }

}
