/*
 * Requeues a scheduled attachment for upload. It loads the scheduled message and decodes both its
 * message payload and messageString. From these it derives the reply target, parent posting,
 * comment, duration and compression settings. It then marks the message as sending in the
 * repository and hands an AttachmentUploadInfo to UploadManager.schedule.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

suspend fun resendAttachment(
    messageID: String,
    cliqUser: CliqUser
) {
    val scheduledMessage = ScheduleMessageDataHelper.getScheduleMessage(messageID)
    @Suppress("UNCHECKED_CAST")
    val message = HttpDataWraper.getObject(scheduledMessage.message) as Hashtable<String, Any>
    val messageString = scheduledMessage.messageString?.let { HttpDataWraper.getObject(it) as Map<*, *> }
    // Attachment meta is taken from messageString, not from the message payload; it stays null
    // when messageString is absent or lacks meta.
    val attachmentDetail =
        if (messageString != null && messageString.containsKey("meta")) messageString["meta"] as Map<*, *> else null

    val screenTime = ChatConstants.getServerTime(cliqUser)
    // The replied-to message ID is the msguid inside meta's opr_replydetails, otherwise null.
    val replyToMessageId =
        if (attachmentDetail!=null && attachmentDetail.containsKey("opr_replydetails")) {
            val replyDetails = attachmentDetail["opr_replydetails"] as Map<*, *>
            replyDetails["msguid"] as String
        } else {
            null
        }

    // Defaults to false when messageString is missing or has no post_in_parent key.
    val postInParent =
        if (messageString != null && messageString.containsKey("post_in_parent")) {
            messageString["post_in_parent"] as Boolean
        } else {
            false
        }

    // The status is set to sending before the upload is queued.
    ScheduleMessageDataHelper.scheduledMessageRepository.updateScheduleMessageSending(messageID)

    val data = AttachmentUploadInfo(
        messageID,
        scheduledMessage.chatID,
        scheduledMessage.messageID,
        "att",
        scheduledMessage.message,
        scheduledMessage.attachmentFilePath,
        if (message.containsKey("comment")) message["comment"] as String else null,
        ZCUtil.getLong(screenTime),
        false,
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

    // The stored upload config is JSON parsed with Moshi; only a parsed config with compress set
    // turns preprocessing on, otherwise the flag keeps its default.
    scheduledMessage.uploadConfig?.let { uploadConfigString ->
        val config = RetrofitBuilder.moshi.adapter(UploadConfig::class.java).fromJson(uploadConfigString)

        if (config != null && config.compress) {
            data.isPreProcessingEnabled = true
        }
    }
    data.duration = if (message.containsKey("duration")) message["duration"] as String else null
    data.setShouldPostInParent(postInParent)
    UploadManager.schedule(cliqUser, messageID, data)
}
