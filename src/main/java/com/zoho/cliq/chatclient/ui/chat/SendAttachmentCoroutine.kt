/*
 * Re-sends an attachment message through the repository's resend method or by scheduling the
 * upload directly, depending on a client sync flag.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo

/**
 * Coroutine extracted from [ChatViewModel.sendAttachment].
 */
suspend fun sendAttachmentCoroutine(cliqUser: CliqUser, model: ChatViewModel, uploadInfo: AttachmentUploadInfo) {
    if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
        model.chatRepository.resendFailedMessage(uploadInfo.chid, uploadInfo.msgId)
    } else {
        // Preprocessing is turned on only when the stored upload config asks for compression; a
        // false or missing flag leaves it as it was.
        model.chatRepository.getUploadConfig(cliqUser, uploadInfo.chid, uploadInfo.msgId)?.let { uploadConfig ->
            uploadConfig.compress?.let { if (it) uploadInfo.isPreProcessingEnabled = true }
        }
        // The message is marked as sending before its upload is scheduled under the attachment's
        // pkid.
        val msgStatus = ZohoChatContract.MSGSTATUS.SENDING.value()
        model.chatRepository.updateMessageStatus(uploadInfo.msgId, msgStatus)
        UploadManager.schedule(cliqUser, uploadInfo.pkid, uploadInfo)
    }
}
