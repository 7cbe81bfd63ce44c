package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.ktx.getErrorMsgFromError
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

class ChatRepository(
    val cliqUser: CliqUser,
) {

    /**
     * Sends a GIF message to the specified chat.
     *
     * This method handles sending a GIF message, including the case of thread messages.
     * It logs the sending process, optionally updates the local message status to "sending",
     * and then attempts to send the message via the remote data source. Network failures
     * mark the message as resending and trigger the auto-resend; other failures mark the
     * message as failed.
     *
     * @param chatId The ID of the chat (individual or group) to send the GIF to.
     * @param clientMessageId The unique client-generated ID for this message.
     * @param gifUrl The URL of the GIF to send.
     * @param width The width of the GIF.
     * @param height The height of the GIF.
     * @param threadMsgId Optional ID of the thread message, if applicable.
     * @param updateSending Whether the local message status should be set to "sending" first.
     * @param isRetry Flag indicating if this is a resend attempt.
     * @param replyTo Optional ID of the message this GIF replies to.
     */
    suspend fun sendGif(
        chatId: String,
        clientMessageId: String,
        gifUrl: String,
        width: Int,
        height: Int,
        threadMsgId: String? = null,
        updateSending: Boolean = true,
        isRetry: Boolean = false,
        replyTo: String?
    ) {
        // Start time for the elapsed durations added to the failure and success logs.
        val startTime = System.currentTimeMillis()
        // If the id cannot be registered as sending, the GIF is not sent again and the call only
        // logs and returns, leaving the message status untouched.
        if (!ChatConstants.updateSendingMessageId(clientMessageId)) {
            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
                LogPurposes.SEND_MESSAGE, LogPurposes.SEND_GIF)) {
                it.addChatIds(chatId)
                it.addMessageId(clientMessageId)
                it.addStatus(isRetry)
            }
            return
        }
        // When false, the status is not set to sending and no update intent is sent.
        if (updateSending) {
            chatsLocalDataSource.updateMessageStatus(
                cliqUser,
                clientMessageId,
                ZohoChatContract.MSGSTATUS.SENDING.value()
            )
            sendMessageUpdateIntent(clientMessageId, chatId)
        }


        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
            LogPurposes.SEND_MESSAGE, LogPurposes.INITIATED, LogPurposes.SEND_GIF)) {
            it.addChatIds(chatId)
            it.addMessageId(clientMessageId)
            it.addStatus(isRetry)
        }
        //For a thread message whose chat id has the "FT/" form, the part after "/" is sent as the chat id
        val ctId = if (!threadMsgId.isNullOrEmpty() && chatId.contains("FT/")) chatId.split("/")[1]
        else chatId
        val result = chatTasksRemoteDataSource.sendGif(
            cliqUser, clientMessageId, ctId, gifUrl, width, height, threadMsgId, replyTo
        )

        if (!result.isSuccessFul) {
            val throwable = result.failureCause
            // A null failure cause counts as a non-network failure, so the message is marked
            // failed instead of resending.
            if (throwable != null && autoResendManager.isNetworkFailure(throwable)) {
                chatsLocalDataSource.updateMessageStatus(
                    cliqUser,
                    clientMessageId,
                    ZohoChatContract.MSGSTATUS.RESENDING.value()
                )
                PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, LogPurposes.FAILED, LogPurposes.SEND_GIF)) {
                    it.addChatIds(chatId)
                    it.addMessageId(clientMessageId)
                    it.addStatus(isRetry)
                    it.addTimestamp(System.currentTimeMillis() - startTime)
                    it.addCustomId(throwable.javaClass.name)
                    // Pairs the connection state name with the network type. The name is null when
                    // the stored state is not a ConnectionConstants.Status.
                    it.addCustomId(arrayOf((CliqSdk.wmsImpl.stateMap[cliqUser.zuid] as? ConnectionConstants.Status)?.name, DeviceConfig.networkType))
                }

                autoResendManager.resend()
                return
            }
            // Only this path releases the sending id. The network-failure path keeps it registered
            // for the resend, and the success path leaves it as is.
            ChatConstants.removeSendingMessageId(clientMessageId)
            val logComponent = when {
                // A positive response code means the server answered. Zero or below is logged as a
                // client-side failure.
                result.responseCode > 0 -> LogPurposes.SERVER_FAILURE
                else -> LogPurposes.CLIENT_FAILURE
            }
            val logMsg =
                LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE, logComponent, LogPurposes.SEND_GIF)
            PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, logMsg) {
                it.addChatIds(chatId)
                it.addMessageId(clientMessageId)
                it.addStatus(isRetry)
                it.addTimestamp(System.currentTimeMillis() - startTime)
                it.addCustomId(throwable?.javaClass?.name)
                it.addCustomId(arrayOf((CliqSdk.wmsImpl.stateMap[cliqUser.zuid] as? ConnectionConstants.Status)?.name, DeviceConfig.networkType))
            }
            ChatServiceUtil.makeMsgAsFailure(
                cliqUser,
                chatId,
                clientMessageId,
                true,
                true,
                (result.error as String?)?.let { getErrorMsgFromError(it) } ?: ""
            )
            return
        }
        // Success only updates the temporary message's sent API status.
        chatsLocalDataSource.updateTempMessageSentApiStatus(cliqUser, clientMessageId)
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(
            LogPurposes.SEND_MESSAGE, LogPurposes.SUCCESS, LogPurposes.SEND_GIF)) {
            it.addChatIds(chatId)
            it.addMessageId(clientMessageId)
            it.addStatus(isRetry)
            it.addTimestamp(System.currentTimeMillis() - startTime)
            it.addCustomId(arrayOf((CliqSdk.wmsImpl.stateMap[cliqUser.zuid] as? ConnectionConstants.Status)?.name, DeviceConfig.networkType))
        }
    }


}
