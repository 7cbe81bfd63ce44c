/*
 * Renders one user search result row as a composable item-content function for a lazy list. It
 * casts the item at the given index to UserSearch and looks up that user's presence by zuid in the
 * shared presence map. It then passes a click handler, remembered against the view model, item,
 * user and context, to UserSearchResultItem.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class UserSearchItemContent(
    private val items: List<Any?>,
    private val allPresenceMap: SnapshotStateMap<String, TemporaryUserPresence>,
    private val cliqUser: CliqUser,
    private val searchViewModel: SearchViewModel,
    private val context: Context
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every index used must hold a UserSearch, or the cast throws ClassCastException.
        val item = items[index] as UserSearch
        // Presence is null when the map has no entry for this zuid. Because the map is snapshot
        // state, an entry added later recomposes the row.
        val presence = allPresenceMap[item.zuid]

        UserSearchResultItem(
            search = item,
            presence = presence,
            cliqUser = cliqUser,
            onUserSearchClick = remember(searchViewModel, item, cliqUser, context) {
                UserSearchClick(
                    searchViewModel,
                    item,
                    cliqUser,
                    context
                )
            }
        )
    }
}
