package com.zoho.cliq.chatclient.repository

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.exception.MessageSendFailedException
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.ktx.getErrorMsgFromError
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/**
 * Success handling uses the constructor's user. sendMessage takes its own user parameter, which
 * hides this field inside that method.
 */
internal class ChatRepository(private val cliqUser: CliqUser) {

    /**
     * Sends one message and records the outcome locally. On success the temp message is marked as
     * sent. On any failure onFailure is called, either after an auto-resend is queued or after the
     * message is marked failed.
     */
    suspend fun sendMessage(
        cliqUser: CliqUser,
        chatId: String,
        clientMessageId: String?,
        msgTable: Hashtable<String, String>,
        locationInfo: String?,
        commandId: Long,
        commandName: String?,
        msgType: Int,
        updateSending: Boolean,
        isResend: Boolean,
        onFailure:()->Unit,
    ) {
        // This start time feeds the elapsed time in the failure logs.
        val startTime = System.currentTimeMillis()
        // This runs before the guard, so it happens even when sending is skipped.
        updateFirstMessageInPref()
        // Sending goes ahead when there is no client id, or when updateSendingMessageId accepts
        // this id. Otherwise nothing is sent, and a resend only logs an in-progress event. The
        // failure paths below call removeSendingMessageId for the same id.
        if (clientMessageId.isNullOrEmpty() || ChatConstants.updateSendingMessageId(clientMessageId)) {
            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.INITIATED)) {
                it.addChatIds(chatId)
                it.addMessageId(clientMessageId)
                it.addStatus(isResend)
                it.addCustomId(CliqSdk.getWmsImpl().stateMap[cliqUser.zuid]?.name, DeviceConfig.getNetworkType())
            }
            // SENDING is written only when the caller asks for it and a client id exists. The
            // intent lets listeners refresh that message.
            if (updateSending && !clientMessageId.isNullOrEmpty()) {
                getChatsLocalDataSource().updateMessageStatus(cliqUser, clientMessageId, ZohoChatContract.MSGSTATUS.SENDING.value())
                sendMessageUpdateIntent(clientMessageId, chatId)
            }
            var sendingCaptionEdit = false
            // The caption_edited flag is taken out of the caller's table before sending and passed
            // as its own argument. The removal changes the map the caller handed in.
            if (msgTable.containsKey("caption_edited")) {
                sendingCaptionEdit = ZCUtil.getBoolean(msgTable["caption_edited"])
                msgTable.remove("caption_edited")
            }
            val sendMessageJson =
                getChatTasksRemoteDataSource().sendMessage(
                    cliqUser,
                    msgTable,
                    locationInfo,
                    sendingCaptionEdit,
                    "ChatId: $chatId msgId: $clientMessageId"
                )
            val responseCode = sendMessageJson.responseCode
            var isSuccess = true
            // Guest chats also count 204 as success. Every other chat needs exactly 200.
            if(CliqGuestUserData.isGuestChat()) {
                isSuccess = responseCode == 200 || responseCode == 204
            } else {
                isSuccess = responseCode == 200
            }
            //Status code 204 as success
            if (isSuccess) {
                clientMessageId?.let {
                    getChatsLocalDataSource().updateTempMessageSentApiStatus(cliqUser, it)
                }
                // The edit result intent reports true here and false on the non-network failure
                // path.
                sendEditMessageResultIntent(chatId, true)
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.SUCCESS)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                    it.addStatus(isResend)
                    it.addCustomId(CliqSdk.getWmsImpl().stateMap[cliqUser.zuid]?.name, DeviceConfig.getNetworkType())
                }
                try {
                    // The body must parse to a list. A parse or cast failure is only logged, after
                    // the local status and the success intent were already updated.
                    val tokens = HttpDataWraper.getObject(sendMessageJson.data?.string()) as ArrayList<*>
                    if (!clientMessageId.isNullOrEmpty()) {
                        handleSendMessageSuccessResponse(chatId, clientMessageId, tokens)
                    } else {
                        // A command reply is handled only when there is no client id, commandId is
                        // non-zero and commandName is non-empty.
                        if (commandId != 0L) {
                            if (!commandName.isNullOrEmpty()) {
                                handleCommandSuccessResponse(chatId, commandId, commandName, tokens)
                            }
                        }
                    }
                    val fileMetaIds = msgTable["msguid"]
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            } else {
                if (!clientMessageId.isNullOrEmpty()) {
                    ChatConstants.removeSendingMessageId(clientMessageId)
                }
                // A network failure returns early. It marks the message RESENDING and triggers the
                // auto-resend manager, so the nonfatal report and makeMsgAsFailure below never run
                // for it. With no client id, only onFailure is called.
                sendMessageJson.failureCause?.let { failureCause ->
                    if (getAutoResendManager().isNetworkFailure(failureCause)) {
                        if (!clientMessageId.isNullOrEmpty()) {
                            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.FAILED)) {
                                it.addChatIds(chatId)
                                it.addMessageId(clientMessageId)
                                it.addStatus(isResend)
                                it.addTimestamp(System.currentTimeMillis() - startTime)
                                it.addCustomId(failureCause.javaClass.name)
                                it.addCustomId(CliqSdk.getWmsImpl().stateMap[cliqUser.zuid]?.name, DeviceConfig.getNetworkType())
                            }
                            getChatsLocalDataSource().updateMessageStatus(cliqUser, clientMessageId, ZohoChatContract.MSGSTATUS.RESENDING.value())
                            getAutoResendManager().resend()
                            onFailure()
                        } else {
                            onFailure()
                        }
                        return
                    }
                }
                CliqSdk.apptisCallBack?.setNonFatalException(MessageSendFailedException(chatId, clientMessageId ?: ""))
                if (!clientMessageId.isNullOrEmpty()) {
                    ChatConstants.removeSendingMessageId(clientMessageId)
                }
                // A positive code means the server answered. A code of zero or less is logged as a
                // client-side failure.
                val component = if (sendMessageJson.responseCode > 0) {
                    LogPurposes.SERVER_FAILURE
                } else {
                    LogPurposes.CLIENT_FAILURE
                }
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, component)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                    it.addStatus(isResend)
                    it.addTimestamp(System.currentTimeMillis() - startTime)
                    it.addCustomId(sendMessageJson.failureCause?.javaClass?.name)
                    it.addCustomId(CliqSdk.getWmsImpl().stateMap[cliqUser.zuid]?.name, DeviceConfig.getNetworkType())
                    it.addCustomId(sendMessageJson.responseCode.toString())
                }
                sendEditMessageResultIntent(chatId, false)
                var error:String?=null
                (sendMessageJson.error as String?)?.let {
                    error = getErrorMsgFromError(it)
                }
                ChatServiceUtil.makeMsgAsFailure(
                    cliqUser,
                    chatId,
                    clientMessageId,
                    true,
                    true,
                    error ?: ""
                )
                onFailure()
            }
        } else {
            if (isResend) {
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.IN_PROGRESS)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                }
            }
        }

    }

    private fun handleSendMessageSuccessResponse(chId: String, msgId: String, responses: ArrayList<*>) {
        // Only the first element's objString table is read. An empty list or a missing key throws
        // here, and the caller's catch handles it.
        val sendMsg = responses[0] as Hashtable<*, *>
        val sendMsgTable = sendMsg["objString"] as Hashtable<*, *>
        var isThreadChat = false
        // A thread chat is recognised only by the threadchatid key. It skips the SYNC update
        // below.
        if (sendMsgTable.containsKey("threadchatid")) {
            isThreadChat = true
        }
        // When isAbortMessage returns true, all broadcasts, notification clearing and sync updates
        // are skipped.
        if (!isAbortMessage(cliqUser, sendMsgTable, chId, msgId)) {
            var intent: Intent
            var bundle: Bundle
            if (sendMsgTable.containsKey("meta")) {
                val metaTable = sendMsgTable["meta"] as Hashtable<*, *>
                if (metaTable.containsKey("mentions")) {
                    intent = Intent("chatmessage")
                    bundle = Bundle()
                    bundle.putString("message", "update")
                    bundle.putString("chid", chId)
                    bundle.putString("msgid", msgId)
                    bundle.putString("mentions", HttpDataWraper.getString(metaTable["mentions"]))
                    bundle.putBoolean("update_mention_add", true)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                }
                if (metaTable.containsKey("app_suggestions")) {
                    intent = Intent("chatmessage")
                    bundle = Bundle()
                    bundle.putString("message", "app_suggestions")
                    bundle.putBoolean("msg_received_with_suggestion", true)
                    bundle.putString("chid", chId)
                    bundle.putString("msgid", msgId)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                }
            }
            // This clears any notification and summary tied to this message id.
            NotificationUtil.cancelNotification(cliqUser, 1000, msgId)
            NotificationUtil.clearSummary(cliqUser, msgId)
            if (!isThreadChat) {
                try {
                    val chat =
                        ChatHistoryQueries.getChatHistoryByChId(cliqUser, chId)
                    if (chat.moveToNext()) {
                        // Only a history row whose SYNC is -10 is moved to 1. Other values are
                        // left untouched.
                        if (chat.getInt(chat.getColumnIndexOrThrow("SYNC")) == -10) {
                            val values = ContentValues()
                            values.put("SYNC", 1)
                            ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chId)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            try {
                // Status matching is case-insensitive. A success status broadcasts only an output
                // that is non-empty and has inputs. A consent status is handed to
                // handleConsentRequest. A failure status broadcasts a verify request only when it
                // has a resumeUrl.
                val dreTable = sendMsgTable["dreResponse"] as Hashtable<*, *>?
                if (dreTable != null) {
                    val dreStatus = ZCUtil.getString(dreTable["status"])
                    if ("success".equals(dreStatus, ignoreCase = true)) {
                        val outputTable = dreTable["output"] as Hashtable<*, *>?
                        if (outputTable != null && !outputTable.isEmpty()) {
                            if (outputTable.containsKey("inputs")) {
                                intent = Intent("dreconnections")
                                bundle = Bundle()
                                bundle.putString("chid", chId)
                                bundle.putSerializable("output", outputTable)
                                bundle.putSerializable(
                                    "message_source",
                                    dreTable["message_source"] as Hashtable<*, *>?
                                )
                                intent.putExtras(bundle)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                    .sendBroadcast(intent)
                            }
                        }
                    } else if ("Consent".equals(dreStatus, ignoreCase = true)) {
                        ChatServiceUtil.handleConsentRequest(
                            dreTable,
                            chId,
                            ChatHistoryQueries.getTitle(cliqUser, chId),
                            false
                        )
                    } else if ("failure".equals(dreStatus, ignoreCase = true)) {
                        if (dreTable.containsKey("resumeUrl")) {
                            intent = Intent("dreconnections")
                            bundle = Bundle()
                            bundle.putString("operation", "verify")
                            bundle.putString("chid", chId)
                            bundle.putString("resumeurl", ZCUtil.getString(dreTable["resumeUrl"]))
                            bundle.putString("name", ChatHistoryQueries.getTitle(cliqUser, chId))
                            bundle.putString(
                                "connectiondetails",
                                HttpDataWraper.getString(dreTable["connectionDetails"])
                            )
                            intent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                                .sendBroadcast(intent)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}
