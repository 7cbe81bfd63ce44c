/*
 * Models a reply target as either a normal reply or a private reply that also carries a chat ID
 * and title.
 */
package com.zoho.cliq.chatclient.chats.domain

sealed class ReplyDetails(
    open val msgUId: String
) {
    class NormalReply(
        override val msgUId: String,
        val sTime: String
    ) : ReplyDetails(
        msgUId = msgUId
    )

    class PrivateReply(
        val chatId: String,
        override val msgUId: String,
        val chatTitle: String,
        val sTime: String
    ) : ReplyDetails(
        msgUId = msgUId
    )
}
