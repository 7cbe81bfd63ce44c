/*
 * Holds per-chat switches for downloading, forwarding and attachments.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

class ChatSpecificRestrictions (
    val downloadEnabled: Boolean,
    val forwardEnabled: Boolean,
    val attachments: Boolean,
){
    companion object {
        /**
         * This is a getter, so each read builds a new instance with all three flags set to true.
         */
        val default: ChatSpecificRestrictions
            get() = ChatSpecificRestrictions(true, true, true)
    }
}
