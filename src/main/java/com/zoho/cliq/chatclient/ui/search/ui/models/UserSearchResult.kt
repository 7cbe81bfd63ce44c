/*
 * Holds one user-search result: the key, the matched users, a Compose snapshot map of presence
 * keyed by String, the search time and a loader flag.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch

data class UserSearchResult(
    override val searchKey: String,
    val users: List<UserSearch>,
    val presenceMap: SnapshotStateMap<String, TemporaryUserPresence> = mutableStateMapOf(),
    override val searchedTime: Long,
    val loaderVisible: Boolean
) : SearchResult<UserSearch>(searchKey, searchedTime) {
    companion object {
        /**
         * This is a getter, so each access builds a fresh result with its own empty presence map.
         */
        val default: UserSearchResult
            get() = UserSearchResult("", emptyList(), searchedTime = -1, loaderVisible = true)
    }
}
