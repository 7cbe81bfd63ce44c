/*
 * Requeues a scheduled audio message for upload: it loads the scheduled message, decodes
 * messageString, marks the message as sending, and schedules an AttachmentUploadInfo that carries
 * the current server time, the reply target and the schedule details.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.wms.common.HttpDataWraper

suspend fun resendAudio(messageID:String, cliqUser: CliqUser) {
    val scheduledMessage = ScheduleMessageDataHelper.getScheduleMessage(messageID)
    val messageString = scheduledMessage.messageString?.let { HttpDataWraper.getObject(it) as Map<*, *> }
    // The current server time, converted with ZCUtil.getLong, becomes the upload info's timestamp.
    val recordedTimeStamp = ChatConstants.getServerTime(cliqUser)
    ScheduleMessageDataHelper.scheduledMessageRepository.updateScheduleMessageSending(messageID)
    val audioMessage =
        if (messageString != null && messageString.containsKey("meta")) messageString["meta"] as Map<*, *> else null
    // The reply target is the msguid in meta's opr_replydetails; it is null when messageString,
    // meta or that key is missing.
    val replyToMessageId = if (
        audioMessage != null && audioMessage.containsKey("opr_replydetails")
    ) {
        (audioMessage["opr_replydetails"] as Map<*, *>)["msguid"] as String
    } else {
        null
    }
    // Compared with resendAttachment, this passes no comment, sets no duration, compression or
    // post-in-parent option, and gives true for the argument after the timestamp.
    UploadManager.schedule(
        cliqUser,
        messageID,
        AttachmentUploadInfo(
            messageID,
            scheduledMessage.chatID,
            scheduledMessage.messageID,
            "att",
            scheduledMessage.message,
            scheduledMessage.attachmentFilePath,
            null,
            ZCUtil.getLong(recordedTimeStamp),
            true,
            messageString,
            true,
            null,
            CameraOptionType.NONE.type,
            scheduledMessage.scheduledTime ?: -1,
            scheduledMessage.scheduleStatus,
            scheduledMessage.timeZone,
            true,
            replyToMessageId
        )
    )
}
