/*
 * Collects, from the rows currently laid out in a LazyListState, the zuids whose cached presence
 * in the given map has expired; a row is only seen if its contentType is a UserSearch or
 * DmChatSearch.
 */
package com.zoho.cliq.chatclient.ui.search.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired

internal fun LazyListState.getPresenceZuidsFromUserSearch(
    presenceMap: SnapshotStateMap<String, TemporaryUserPresence>
): Set<String> {
    // Only visible rows are read, so off-screen users are skipped; a row counts when its sCode is
    // negative and its map entry is expired, and toSet drops repeated zuids.
    return layoutInfo.visibleItemsInfo
        .asSequence()
        .mapNotNull { it.contentType }
        .filterIsInstance<UserSearch>()
        .filter { user -> user.sCode < 0 && presenceMap[user.zuid].isExpired() }
        .map { it.zuid }
        .toSet()
}

internal fun LazyListState.getPresenceZuidsFromChatSearch(
    presenceMap: SnapshotStateMap<String, TemporaryUserPresence>
): Set<String> {
    // Same rule as above, applied to DM chat rows.
    return layoutInfo.visibleItemsInfo
        .asSequence()
        .mapNotNull { it.contentType }
        .filterIsInstance<DmChatSearch>()
        .filter { user -> user.sCode < 0 && presenceMap[user.zuid].isExpired() }
        .map { it.zuid }
        .toSet()
}
