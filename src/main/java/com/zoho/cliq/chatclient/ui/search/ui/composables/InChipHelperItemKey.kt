/*
 * Turns a per-chat key function into an index-based one that returns key(items[index]). Indices
 * must lie within items.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch

class InChipHelperItemKey(private val key: (chat: ChatSearch) -> Any, private val items: List<ChatSearch>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
