/*
 * Holds one channel search snapshot: the normalized key, its matched channels, the caller's search
 * time and whether the loader should show.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch

data class ChannelSearchResult(
    override val searchKey: String,
    val channels: List<ChannelSearch>,
    override val searchedTime: Long,
    val loaderVisible: Boolean
) : SearchResult<ChannelSearch>(searchKey, searchedTime) {
    companion object {
        /**
         * A getter, so each read builds a new empty result with time -1 and the loader shown.
         */
        val default: ChannelSearchResult
            get() = ChannelSearchResult("", listOf(), -1L, true)
    }
}
