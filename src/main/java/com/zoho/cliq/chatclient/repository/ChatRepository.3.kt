package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

class ChatRepository(
    private val cliqUser: CliqUser
) {

    suspend fun resendAllFailedMessages(chatId: String) {
        val failedMessages = chatsLocalDataSource.getFailedMessages(cliqUser, chatId)
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.DEFAULT, LogPurposes.RESEND_FAILED_MESSAGES)) {
            it.addChatIds(chatId)
            it.addCount(failedMessages.size)
        }
        coroutineScope {
            failedMessages.forEach {
                if (isActive) {
                    resendMessage(it)
                }
            }
        }
    }

    suspend fun resendFailedMessage(chatId: String, clientMessageId: String) {
        val messageEntity = chatsLocalDataSource.getMessage(cliqUser, chatId, clientMessageId)
        PNSEvent.log(cliqUser, LogType.CHAT_MESSAGE, LogPurposes.buildLogMessage(LogPurposes.DEFAULT, LogPurposes.RESEND_FAILED_MESSAGES)) {
            it.addChatIds(chatId)
            it.addMessageId(clientMessageId)
            // The count field carries the message status here, or -1 when no message is found.
            it.addCount(messageEntity?.status ?: -1)
        }
        // Only a message still marked as failed is resent.
        if (messageEntity != null && messageEntity.status == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
            resendMessage(messageEntity)
        }
    }

    suspend fun handleFailedMessages() {

        val _failedMessages = chatsLocalDataSource.getResendingMessages(cliqUser)

        // messages without a server time, or sent more than two hours ago, have crossed the resend time limit
        val failedMessages =
            _failedMessages.filter {
                val serverTime = ZCUtil.getLong(it.serverTime, -1L)
                // Two hours is 7,200,000 ms, so a message sent three hours ago (10,800,000 ms) is
                // past the limit.
                serverTime == -1L || System.currentTimeMillis() - serverTime > 2.hours.inWholeMilliseconds
            }
        handleTimeLimitCrossedFailedMessages(failedMessages)
        // only the messages still within the time limit are resent
        val resendMessages = _failedMessages.minus(failedMessages.toSet())
        coroutineScope {
            resendMessages.forEach {
                // Once the scope is cancelled, the remaining messages are skipped; each resend
                // finishes before the next starts.
                if (isActive) {
                    resendMessage(it)
                }
            }
        }
    }

}
