package com.zoho.cliq.chatclient.repository

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.exception.MessageSendFailedException
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.ktx.getErrorMsgFromError
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable

class ChatRepository {

    @Deprecated("Use sendMessage instead. This method is kept for backward compatibility.")
    suspend fun sendMessageOld(
        cliqUser: CliqUser,
        msgType: Int,
        chatId: String,
        msgId: String?,
        msgTable: Hashtable<String, String>,
        commandId: Long,
        commandName: String?,
        updateSending: Boolean,
        locationInfo: String?,
        isUserResend: Boolean,
        preProcessingEnabled: Boolean
    ) {
        val startTime = System.currentTimeMillis()
        val sb = StringBuilder()
        sb.append("chatRepository send message chatId: ").append(chatId)
            .append(" msgId: ").append(msgId)
            .append(" start time ").append(startTime)

        // This runs for every send, attachments included, before any branching.
        updateFirstMessageInPref()

        // Only a payload that decodes to a Hashtable and is not a MESSAGE type takes the
        // attachment path. Everything else, including an undecodable "msg", is sent as text.
        if (msgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal || HttpDataWraper.getObject(
                msgTable["msg"]
            ) !is Hashtable<*, *>
        ) {
            //Send text Messages
            if (updateSending && !msgId.isNullOrEmpty()) {
                // Status changes to SENDING only when the caller asks for it and an id exists.
                val clientMessageId = msgId
                chatsLocalDataSource.updateMessageStatus(
                    cliqUser,
                    clientMessageId,
                    ZohoChatContract.MSGSTATUS.SENDING.value()
                )
                sendMessageUpdateIntent(msgId, chatId)
            }
        } else { //Send Attachments

            try {
                // The msgId must split into exactly two parts on "_", and the first part is the
                // fileId. For example "abc_123" gives fileId "abc". Any other shape schedules
                // nothing, and the method still returns below.
                val attdetails = msgId?.split("_".toRegex())?.dropLastWhile { it.isEmpty() }
                if (attdetails != null && attdetails.size == 2) {
                    val fileId = attdetails[0]
                    val msgData = HttpDataWraper.getObject(msgTable["msg"]) as Hashtable<*, *>
                    val dataType = ChatServiceUtil.getMsgTypeforData(msgData)
                    val uploadInfo: AttachmentUploadInfo
                    if (dataType == ZohoChatContract.MSGTYPE.ATTCONTACT) {
                        uploadInfo = AttachmentUploadInfo(
                            fileId, chatId, msgId, "contact", HttpDataWraper.getString(msgData), null, null,
                            ChatConstants.getServerTime(cliqUser).toLong(), null, isUserResend
                        )
                    } else if (dataType == ZohoChatContract.MSGTYPE.EVENTS) {
                        uploadInfo = AttachmentUploadInfo(
                            fileId, chatId, msgId, "event", HttpDataWraper.getString(msgData), null, null,
                            ChatConstants.getServerTime(cliqUser).toLong(), null, isUserResend
                        )
                    } else if (dataType == ZohoChatContract.MSGTYPE.LOCATION) {
                        uploadInfo = AttachmentUploadInfo(
                            fileId, chatId, msgId, "location", HttpDataWraper.getString(msgData), null, null,
                            ChatConstants.getServerTime(cliqUser).toLong(), null, isUserResend
                        )
                    } else {
                        // A non-Boolean "is_voice" value throws ClassCastException here, which the
                        // catch below absorbs, so no upload is scheduled.
                        val isVoice = if (msgData.containsKey("is_voice")) msgData["is_voice"] as Boolean else false
                        if (!isVoice) {
                            uploadInfo = AttachmentUploadInfo(
                                fileId, chatId, msgId, "att", null, msgData["url"] as String?,
                                msgData["comment"] as String?, ChatConstants.getServerTime(cliqUser).toLong(),
                                null, isUserResend
                            )
                            // Pre-processing is applied only to non-voice attachments.
                            uploadInfo.setPreProcessingEnabled(preProcessingEnabled)
                        } else {
                            uploadInfo = AttachmentUploadInfo(
                                fileId, chatId, msgId, "att", null, msgData["url"] as String?,
                                msgData["comment"] as String?, ChatConstants.getServerTime(cliqUser).toLong(),
                                true, null, isUserResend, null
                            )
                            // Duration is set only when the payload carries one, and is left unset
                            // otherwise.
                            if (msgData.containsKey("duration")) {
                                uploadInfo.setDuration(msgData["duration"] as String?)
                            }
                        }
                    }
                    // The upload is scheduled before the status changes to SENDING. If scheduling
                    // throws, the status update and the intent are skipped.
                    UploadManager.schedule(cliqUser, fileId, uploadInfo)
                    if (updateSending) {
                        val clientMessageId = msgId
                        chatsLocalDataSource.updateMessageStatus(
                            cliqUser,
                            clientMessageId.toString(),
                            ZohoChatContract.MSGSTATUS.SENDING.value()
                        )
                        sendMessageUpdateIntent(msgId.toString(), chatId)
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged. The message is not marked as failed on this path.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // Attachments are sent by the upload manager, not by the message API below
            return
        }



        var isEdited = false
        if (!ChatServiceUtil.isNetworkAvailable()) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.FAILED, LogPurposes.PART_4),
            ) {
                it.addCustomId(
                    msgType.toString(),
                    msgId.toString(),
                    ZohoMessenger.isConnected(cliqUser.zuid).toString()
                )
            }
            // Clears the sending mark so the id does not stay flagged while the message is marked
            // failed.
            if (msgId != null) {
                ChatConstants.removeSendingMessageId(msgId)
            }
            sendEditMessageResultIntent(chatId, false)
            ChatServiceUtil.makeMsgAsFailure(cliqUser, chatId, msgId, true, true, null)
        } else {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.PART_1),
            ) {
                it.addCustomId(
                    isUserResend.toString(),
                    msgType.toString(),
                    msgId.toString(),
                    ZohoMessenger.isConnected(cliqUser.zuid).toString()
                )
            }
            // The flag is read into isEdited and removed from the table so it is not sent as a
            // message field.
            if (msgTable.containsKey("caption_edited")) {
                isEdited = ZCUtil.getBoolean(
                    msgTable["caption_edited"]
                )
                msgTable.remove("caption_edited")
            }
            if (!msgId.isNullOrEmpty()){
                // The id is marked as sending before the remote call. Both failure paths remove it
                // again, but this method does not remove it on success.
                ChatConstants.updateSendingMessageId(msgId)
            }
            val result =
                chatTasksRemoteDataSource.sendMessage(cliqUser, msgTable, locationInfo, isEdited, "ChatId: "+chatId+" msgId: "+msgId)

            // The edit result intent is sent before the response is parsed, so a parse failure
            // below does not change it.
            if (result.isSuccessFul()) {
                sendEditMessageResultIntent(chatId, true)
                try {
                    // A response that is not a list throws here. It is caught below, skipping the
                    // success handling and the log entry.
                    val responses = HttpDataWraper.getObject(result.data?.string()) as ArrayList<*>
                    // A msgId takes priority. Command handling runs only when there is no msgId
                    // and the command has a non-zero id and a name.
                    if (msgId != null) {
                        handleSendMessageSuccessResponse(chatId, msgId, responses)
                    } else if (commandId != 0L && !commandName.isNullOrEmpty()) {
                        handleCommandSuccessResponse(chatId, commandId, commandName, responses)
                    }
                    val message = msgTable["msguid"]
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.PART_2),
                    ) {
                        it.addCustomId(
                            result.getResponseCode().toString(),
                            msgType.toString(), msgId.toString(), message.toString(),
                            ZohoMessenger.isConnected(cliqUser.zuid).toString()
                        )
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            } else {
                CliqSdk.apptisCallBack?.setNonFatalException(
                    MessageSendFailedException(
                        chatId,
                        msgId ?: ""
                    )
                )
                if (!msgId.isNullOrEmpty()) {
                    ChatConstants.removeSendingMessageId(msgId)
                }
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.PART_3),
                ) {
                    it.addCustomId(
                        result.getResponseCode()
                            .toString(),
                        msgType.toString(),
                        msgId.toString(), ZohoMessenger.isConnected(cliqUser.zuid).toString()
                    )
                }
                sendEditMessageResultIntent(chatId, false)
                // A null error is reported as an empty failure message.
                val error = result.error as String?
                ChatServiceUtil.makeMsgAsFailure(
                    cliqUser, chatId, msgId, true, true,
                    error?.let { getErrorMsgFromError(it) } ?: ""
                )
            }
        }

        // This records elapsed milliseconds, not a clock time: a start of 1000 and a finish of
        // 1250 appends 250. The attachment path returns earlier, so it never logs here.
        sb.append(" end time ").append(System.currentTimeMillis() - startTime)
        // The timing log is sent only when level-4 logs are enabled in the sync configuration.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
            val logTable = Hashtable<Any?, Any?>()
            logTable["type"] = "send message"
            logTable["log"] = sb.toString()
            logTable["zuid"] = ZCUtil.getWmsID(cliqUser)
            AcknowledgementUtil(cliqUser, HttpDataWraper.getString(logTable)).start()
        }
    }



}
