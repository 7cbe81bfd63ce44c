/*
 * Builds attachment chat info for a recorded voice file, including any reply target taken from
 * meta, and passes the file to the repository's attachment sender. Nothing happens unless the
 * client sync configuration enables the new sending flow.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.chats.domain.getReplyDetails
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import java.io.File

/**
 * Sends a voice message as an attachment when the new message sending flow is enabled; otherwise does nothing.
 */
internal suspend fun ChatViewModel.sendVoiceMessage(
    cliqUser: CliqUser,
    meta: Any?,
    msgId: String,
    chatId: String,
    threadMsgUId: String?,
    duration: String,
    file: File
) {
    val clientSyncConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

    if (clientSyncConfig.newMessageSendingFlowEnabled) {
        val metaData = getReplyDetails(meta)

        // A private-reply chat id is set only for ReplyDetails.PrivateReply. The replied message
        // uid is null when meta yields no reply details.
        val chat = AttachmentInfo.Chat(
            msgId,
            chatId,
            cliqUser.zuid,
            threadMsgUId,
            false,
            "att",
            if (metaData is ReplyDetails.PrivateReply) metaData.chatId else null,
            metaData?.msgUId,
            duration,
            null
        )

        chatRepository.sendAttachment(
            cliqUser,
            chat,
            file,
            null,
            null,
            false,
            false,
            false
        )
    }
}
