/*
 * Holds one state of thread search results: the query, matching threads, search time, an optional
 * id-to-name map and loader visibility.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch

data class ThreadSearchResult(
    override val searchKey: String,
    val threads: List<ThreadChatSearch>,
    override val searchedTime: Long,
    val zuidToDNameMap: Map<String, String>?,
    val loaderVisible: Boolean
) : SearchResult<ThreadChatSearch>(searchKey, searchedTime) {
    companion object {
        /**
         * Built fresh on each read: empty key and list, time -1, no name map, loader visible.
         */
        val default: ThreadSearchResult
            get() = ThreadSearchResult("", listOf(), -1L, null, true)
    }
}
