package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import kotlin.jvm.internal.Ref

internal suspend fun scheduleAudioMessageCoroutine(
    messageID: String,
    chid: Ref.ObjectRef<String?>,
    cmsg: String?,
    scheduleTime: Long?,
    scheduleStatus: String?,
    timeZone: String?,
    filePath: String?,
    meta: Ref.ObjectRef<HashMap<String, Any?>?>,
    shouldPostInParentChannel: Boolean,
    cliqUser: CliqUser,
    pkid: String,
    attachmentUploadInfo: AttachmentUploadInfo
) {
    // The row is written before the upload is queued. A null chid.element or filePath throws here,
    // so neither step then happens.
    ScheduleMessageDataHelper.insertAttachmentScheduleMessage(
        messageID = messageID,
        chId = chid.element!!,
        ename = null,
        msgType = ZohoChatContract.MSGTYPE.ATTAUDIO,
        msg = cmsg,
        time = scheduleTime,
        scheduleStatus = scheduleStatus,
        timezone = timeZone,
        audioUri = filePath!!,
        audioMeta = meta.element,
        shouldPostInParentChannel = shouldPostInParentChannel,
        threadItem = null
    )

    // Queued only after the insert above has returned.
    UploadManager.schedule(cliqUser, pkid, attachmentUploadInfo)
}
