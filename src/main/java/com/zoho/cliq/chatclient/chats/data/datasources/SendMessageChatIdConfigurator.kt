/*
 * Implements PNSEventConfigurator so that the PNS log entry for a rejected send carries the
 * offending chat id.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.utils.log.PNSEventConfigurator
import com.zoho.cliq.chatclient.utils.log.PNSLogEntry

/**
 * Adds invalid chat id to log entry.
 */
internal class SendMessageChatIdConfigurator(
    private val chatId: String?
): PNSEventConfigurator {
    override fun configure(it: PNSLogEntry.Builder) {
        it.addChatIds(chatId)
    }

}
