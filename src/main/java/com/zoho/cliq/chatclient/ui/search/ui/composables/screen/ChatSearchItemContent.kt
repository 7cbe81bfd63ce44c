/*
 * Renders one chat search result row in a lazy list, looked up by index. It casts the item at that
 * index to ChatSearch and takes presence from the shared presence map, but only for direct-message
 * results. It reads display names from the current search result state and passes a remembered
 * click handler to ChatSearchResultItem.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class ChatSearchItemContent(
    private val items: List<Any?>,
    private val allPresenceMap: SnapshotStateMap<String, TemporaryUserPresence>,
    private val cliqUser: CliqUser,
    private val searchViewModel: SearchViewModel,
    private val context: Context,
    private val chatSearchResult: State<ChatsSearchResult>
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The list must hold a ChatSearch at this index: any other element throws
        // ClassCastException, and an index past the end throws IndexOutOfBoundsException.
        val item = items[index] as ChatSearch
        // Results that are not DmChatSearch get null presence, and so does a DM whose zuid has no
        // entry in the map.
        val presence = if (item is DmChatSearch) allPresenceMap[item.zuid] else null
        val user = cliqUser
        // Reading the State value here makes this row recompose when the search result changes.
        val dNameMap = chatSearchResult.value.dNameMap

        ChatSearchResultItem(
            chatItem = item,
            cliqUser = user,
            temporaryUserPresence = presence,
            dNameMap = dNameMap,
            true,
            onClick = remember(searchViewModel, item, cliqUser, context) {
                AllSearchChatClick(
                    searchViewModel,
                    item,
                    cliqUser,
                    context
                )
            }
        )
    }
}
