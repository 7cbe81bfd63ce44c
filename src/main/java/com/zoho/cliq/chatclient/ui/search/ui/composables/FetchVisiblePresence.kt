/*
 * Asks the view model to fetch presence for Dm results visible in a lazy list whose cached
 * presence is stale, and checks again as the list scrolls.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun fetchVisiblePresence(
    lazyListState: LazyListState,
    searchViewModel: SearchViewModel,
    presenceMap: SnapshotStateMap<String, TemporaryUserPresence>
) {
    // snapshotFlow emits the index at start and on each change, so scrolling that keeps the same
    // first row checks nothing new. Collection ends only on cancellation.
    snapshotFlow { lazyListState.firstVisibleItemIndex }.collectLatest {
        // Visible DM results whose cached presence is missing or expired
        val zuids = lazyListState.layoutInfo.visibleItemsInfo.asSequence().mapNotNull { it.contentType }.filterIsInstance<DmChatSearch>().filter {
            // Only results with a negative sCode qualify. The set drops duplicate zuids, and an
            // empty set is still passed on.
            it.sCode < 0 && presenceMap[it.zuid].isExpired()
        }.map { it.zuid }.toSet()
        searchViewModel.fetchPresenceRequiredZuids(zuids)
    }
}
