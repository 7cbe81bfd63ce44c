/*
 * Decides what happens to a chat attachment message after its send attempt fails. The message id
 * first leaves the sending set; a cause that the auto-resend manager classes as a network failure
 * is logged, the message is set to RESENDING and a resend is triggered. Any other outcome is
 * logged as a server or client failure with the elapsed time, and the message is marked as failed
 * with the result's error text.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

// Network failures are queued for automatic resending; any other failure marks the message as failed.
internal suspend fun ChatRepository.handleSendAttachmentResult(
    result: APIResult<String, String>,
    attachmentInfo: AttachmentInfo.Chat,
    cliqUser: CliqUser,
    isRetry: Boolean,
    startTime: Long
) {
    val error = result.failureCause
    // Done before either branch, so the id leaves the sending set whatever the outcome.
    ChatConstants.removeSendingMessageId(attachmentInfo.clientMsgId)
    if (error != null && autoResendManager.isNetworkFailure(error)) {
        PNSEvent.log(
            cliqUser,
            LogType.CHAT_MESSAGE,
            LogPurposes.buildLogMessage(
                LogPurposes.SEND_ATTACHMENT,
                LogPurposes.FAILED
            )
        ) {
            it.addChatIds(attachmentInfo.chatId)
            it.addMessageId(attachmentInfo.clientMsgId)
            it.addStatus(isRetry)
            // Records the exception class, then the connection state held for this user's zuid,
            // which is null when there is no entry, together with the device network type.
            it.addCustomId(error.javaClass.name)
            it.addCustomId(
                CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name,
                DeviceConfig.networkType
            )
        }
        // RESENDING keeps the message out of the failed state while the resend manager retries it.
        chatsLocalDataSource.updateMessageStatus(
            cliqUser,
            attachmentInfo.clientMsgId,
            ZohoChatContract.MSGSTATUS.RESENDING.value()
        )
        autoResendManager.resend()
    } else {
        // A positive response code means the server replied, so 500 is logged as SERVER_FAILURE,
        // while -1 or 0 is logged as CLIENT_FAILURE.
        PNSEvent.log(
            cliqUser,
            LogType.CHAT_MESSAGE,
            LogPurposes.buildLogMessage(
                LogPurposes.SEND_ATTACHMENT,
                if (result.responseCode > 0) LogPurposes.SERVER_FAILURE else LogPurposes.CLIENT_FAILURE
            )
        ) {
            it.addChatIds(attachmentInfo.chatId)
            it.addMessageId(attachmentInfo.clientMsgId)
            // Elapsed milliseconds since the send started: a start of 1000 and a current time of
            // 3500 log 2500.
            it.addTimestamp(System.currentTimeMillis() - startTime)
            it.addCustomId(result.responseCode.toString(), error?.javaClass?.name)
            it.addCustomId(
                CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name,
                DeviceConfig.networkType
            )
        }
        // A null error message is passed on as an empty string.
        ChatServiceUtil.makeMsgAsFailure(
            cliqUser,
            attachmentInfo.chatId,
            attachmentInfo.clientMsgId,
            true,
            true,
            result.error ?: ""
        )
    }
}
