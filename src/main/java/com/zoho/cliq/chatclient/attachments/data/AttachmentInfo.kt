/*
 * Describes where an attachment came from so it can be identified for upload. Chat builds its
 * upload id from the message, sender and chat ids, and uses the client message id as the
 * attachment id.
 */
package com.zoho.cliq.chatclient.attachments.data

import com.zoho.cliq.chatclient.utils.AttachmentUtil

sealed class AttachmentInfo {

    abstract val clientAttachmentId: String
    abstract val uploadId: String

    class Chat(
        val clientMsgId: String,
        val chatId: String,
        val senderId: String,
        val threadMsgUId: String?,
        val threadPostInParent: Boolean?,
        val mode: String,
        val replyFromChatId: String?,
        val replyToMsgId: String?,
        val voiceMessageDuration: String?,
        val videoMessageDuration: String?
    ) : AttachmentInfo() {
        /**
         * Computed once, when the object is built, and then exposed as uploadId.
         */
        private val id = AttachmentUtil.generateAttachmentUploadUniqueId(
            clientMsgId,
            senderId,
            chatId
        )

        override val uploadId: String = id

        override val clientAttachmentId: String
            get() = clientMsgId
    }
}
