/*
 * Asks the view model for user presence in two requests per call, which run in a fixed order. The
 * first request uses the ids that getPresenceZuidsFromChatSearch returns, and the second uses
 * those from getPresenceZuidsFromUserSearch. Both helpers are given the same list scroll state and
 * the same shared snapshot presence map.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ui.search.ui.getPresenceZuidsFromChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.getPresenceZuidsFromUserSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

private class AllSearchResultPresenceFetch(
    private val searchViewModel: SearchViewModel,
    private val lazyListState: LazyListState,
    private val allPresenceMap: SnapshotStateMap<String, TemporaryUserPresence>
) {
    // Requests presence for the users shown in the chat and user results; the emitted index is not used.
    suspend operator fun invoke(index: Int) {
        searchViewModel.fetchPresenceRequiredZuids(
            getPresenceZuidsFromChatSearch(lazyListState, allPresenceMap)
        )
        // Runs after the chat-result request within the same call.
        searchViewModel.fetchPresenceRequiredZuids(
            getPresenceZuidsFromUserSearch(lazyListState, allPresenceMap)
        )
    }
}
