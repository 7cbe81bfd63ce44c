/*
 * Pairs a chatlet's chat record with its optional action entity.
 */
package com.zoho.cliq.chatclient.chatlets.data.db

import com.zoho.cliq.chatclient.local.entities.EntityChatData

data class ChatletWithAction(
    val chatlet: EntityChatData,

    val action: ChatletActionEntity?
)
