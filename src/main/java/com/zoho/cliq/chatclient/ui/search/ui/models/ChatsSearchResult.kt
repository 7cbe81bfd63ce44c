/*
 * Holds one chat search snapshot: the normalized key, matched chats, search time, an optional
 * dNameMap and whether the loader should show.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch

data class ChatsSearchResult(
    override val searchKey: String,
    val chats: List<ChatSearch>,
    override val searchedTime: Long,
    val dNameMap: Map<String, String>?,
    val loaderVisible: Boolean
) : SearchResult<ChatSearch>(searchKey, searchedTime) {
    companion object {
        /**
         * A getter, so each read builds a new empty result with time -1, a null dNameMap and the
         * loader shown.
         */
        val default: ChatsSearchResult
            get() = ChatsSearchResult("", listOf(), -1L, null, true)
    }
}
