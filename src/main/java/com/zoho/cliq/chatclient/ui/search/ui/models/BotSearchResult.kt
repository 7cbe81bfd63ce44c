/*
 * Carries the bots matched for one search key, the time that search was made, and whether a loader
 * should still show.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch

data class BotSearchResult constructor(override val searchKey: String,
                                       val bots: List<BotSearch>,
                                       override val searchedTime: Long,
                                       val loaderVisible: Boolean
) : SearchResult<BotSearch> (searchKey, searchedTime){
    companion object{
        /**
         * An empty key, no bots, time -1 and a visible loader mark a search that has not produced
         * results yet.
         */
        val default: BotSearchResult
            get() = BotSearchResult("", emptyList(), -1, loaderVisible = true)
    }
}
