/*
 * Records a scheduled audio attachment as a local row, then passes its upload info to
 * UploadManager under the given pkid.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo

/**
 * The message type is fixed to audio, cmsg is stored as the caption, and chatType and uploadConfig
 * are always passed as null.
 */
internal suspend fun scheduleAudioMessageCoroutine(
    messageID: String,
    chid: String?,
    cmsg: String?,
    scheduleTime: Long?,
    scheduleStatus: String?,
    timeZone: String?,
    filePath: String?,
    meta: HashMap<String, Any?>?,
    shouldPostInParentChannel: Boolean,
    cliqUser: CliqUser,
    pkid: String,
    attachmentUploadInfo: AttachmentUploadInfo
) {
    // The row is written before the upload is queued. A null chid or filePath throws here,
    // so neither step then happens.
    ScheduleMessageDataHelper.insertAttachmentScheduleMessage(
        messageID = messageID,
        chatID = chid!!,
        chatType = null,
        messageType = ZohoChatContract.MSGTYPE.ATTAUDIO,
        caption = cmsg,
        scheduleTime = scheduleTime,
        scheduleStatus = scheduleStatus,
        scheduledTimezone = timeZone,
        filePath = filePath!!,
        meta = meta,
        postInParentChannel = shouldPostInParentChannel,
        uploadConfig = null
    )

    // Reached only after the insert returns without throwing; pkid and attachmentUploadInfo are
    // passed on as given.
    UploadManager.schedule(cliqUser, pkid, attachmentUploadInfo)
}
