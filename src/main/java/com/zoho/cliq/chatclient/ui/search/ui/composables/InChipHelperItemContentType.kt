/*
 * Turns a per-chat contentType function into an index-based one by applying it to items[index].
 * Indices must lie within items.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch

class InChipHelperItemContentType(private val contentType: (chat: ChatSearch) -> Any?, private val items: List<ChatSearch>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
