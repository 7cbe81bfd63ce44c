package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch

/**
 * Predicate that keeps only DmChatSearch items; null and any other type give false.
 */
object DmChatSearchFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is DmChatSearch
    }
}
