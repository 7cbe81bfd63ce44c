/*
 * Starts an upload from AttachmentUploadInfo, cancels one by pkId and msgId, and checks upload
 * progress given a status code.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo

interface ChatAttachmentUiDelegate {
    fun cancelUpload(pkId: String, msgId: String)

    fun sendAttachment(uploadInfo: AttachmentUploadInfo)

    fun isUploadInProgress(
        pkId: String,
        msgId: String,
        status: Int
    ): Boolean
}
