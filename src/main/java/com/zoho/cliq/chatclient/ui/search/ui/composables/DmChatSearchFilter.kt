/*
 * Predicate that returns true only for DmChatSearch instances; null and everything else give
 * false.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch

object DmChatSearchFilter : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is DmChatSearch
    }
}
