/*
 * After a chat attachment send succeeds, this updates the temp message's sent-API status locally,
 * logs a success event with the elapsed time and connection details, then clears the message's
 * notification and summary.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

suspend fun ChatRepository.afterAttachmentSent(
    cliqUser: CliqUser, attachmentInfo: AttachmentInfo.Chat, isRetry: Boolean, startTime: Long
) {

    // Runs first, so the local record is updated before logging or notification cleanup can
    // suspend or fail.
    chatsLocalDataSource.updateTempMessageSentApiStatus(cliqUser, attachmentInfo.clientMsgId)

    PNSEvent.log(
        cliqUser = cliqUser, type = LogType.CHAT_MESSAGE,
        logPurpose = LogPurposes.buildLogMessage(LogPurposes.SEND_ATTACHMENT, LogPurposes.SUCCESS)
    ) {
        it.addChatIds(attachmentInfo.chatId)
        it.addMessageId(attachmentInfo.clientMsgId)
        it.addStatus(isRetry)
        // startTime must be a System.currentTimeMillis reading; for example, started at 1000 and
        // logged at 3500 gives 2500 ms.
        it.addTimestamp(System.currentTimeMillis() - startTime)
        // The state name is null when stateMap holds no entry for this zuid.
        it.addCustomId(
            CliqSdk.wmsImpl.stateMap[cliqUser.zuid]?.name, DeviceConfig.networkType
        )
    }

    NotificationUtil.cancelNotification(
        cliqUser,
        1000,
        attachmentInfo.clientMsgId
    )
    NotificationUtil.clearSummary(cliqUser, attachmentInfo.clientMsgId)
}
