/*
 * Passes the processed file to updateMessageAfterFileProcessing, keyed by the attachment's chat id
 * and client message id.
 */
package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo

import java.io.File

suspend fun ChatRepository.processAttachmentFile(file: File, attachmentInfo: AttachmentInfo.Chat) {
    updateMessageAfterFileProcessing(file, attachmentInfo.chatId, attachmentInfo.clientMsgId)
}
