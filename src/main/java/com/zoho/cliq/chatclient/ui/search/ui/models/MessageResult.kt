/*
 * Holds one state of message search results: the query, the loaded messages, paging position, the
 * two filter flags, a modification time and whether the loader shows.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch

data class MessageResult(
    override val searchKey: String,
    val messages: List<MessageSearch>,
    val currentPage: Int,
    val hasMore: Boolean,
    val includeFileContent: Boolean,
    val includeAllowedChannels: Boolean,
    val lastModifiedTime: Long,
    override val searchedTime: Long,
    val loaderVisible: Boolean
) : SearchResult<MessageSearch>(searchKey, searchedTime) {
    companion object {
        /**
         * A getter, so each read builds a new instance: empty key and list, page 0, no more pages,
         * times -1, loader visible.
         */
        val default: MessageResult
            get() = MessageResult("", listOf(), 0, false, false, false, -1L, -1L, true)
    }
}
