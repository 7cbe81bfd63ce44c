/*
 * Renders one row of a lazy list of chat search results shown while a search chip is being edited.
 * invoke looks up the result at the given index and picks a chip-editing handler class by the
 * result's concrete ChatSearch subtype. It keeps that handler across recompositions with remember.
 * Every branch then passes the result, the view model's cliqUser, the zuid-to-name map and the
 * handler to ChatSearchResultItem. The branches differ only in the handler class, the presence
 * argument and the boolean flag.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.EntityChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.ChatSearchResultItem
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class ChipHelperItemContent(
    private val items: List<ChatSearch>,
    private val searchViewModel: SearchViewModel,
    private val zuidToDNameMap: Map<String, String>,
    private val editingSearchChip: EditableChipData,
    private val presenceMap: SnapshotStateMap<String, TemporaryUserPresence>
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an out-of-range index throws IndexOutOfBoundsException
        // instead of rendering nothing.
        val item = items[index]

        // The first matching branch wins, so a result that matches none of the five named subtypes
        // falls through to the Common handler in the else branch.
        when (item) {
            is BotChatSearch -> {
                // The handler is rebuilt only when the view model, the edited chip or the item
                // changes; with the same three objects the earlier instance is reused.
                val searchItem = remember(searchViewModel, editingSearchChip, item) {
                    EditSearchChipFromBot(
                        searchViewModel,
                        editingSearchChip, item
                    )
                }
                // Bot results are the only branch that passes true as the fifth argument.
                ChatSearchResultItem(
                    item, searchViewModel.cliqUser, null,
                    zuidToDNameMap, true,
                    searchItem
                )
            }

            is DmChatSearch -> {
                // Reading the snapshot map during composition subscribes this row to that zuid's
                // entry, so a presence update recomposes it. A missing zuid gives null, which is
                // also what every other branch passes.
                val presence = presenceMap[item.zuid]
                val searchItem = remember(searchViewModel, editingSearchChip, item) {
                    EditSearchChipFromDm(
                        searchViewModel,
                        editingSearchChip, item
                    )
                }
                ChatSearchResultItem(
                    item, searchViewModel.cliqUser, presence,
                    zuidToDNameMap, false,
                    searchItem
                )
            }

            is ChannelChatSearch -> {

                val searchItem = remember(searchViewModel, editingSearchChip, item) {
                    EditSearchChipFromChannel(
                        searchViewModel,
                        editingSearchChip, item
                    )
                }
                ChatSearchResultItem(
                    item, searchViewModel.cliqUser, null,
                    zuidToDNameMap, false,
                    searchItem
                )
            }

            is ThreadChatSearch -> {
                val searchItem = remember(searchViewModel, editingSearchChip, item) {
                    EditSearchChipFromThread(
                        searchViewModel,
                        editingSearchChip, item
                    )
                }
                ChatSearchResultItem(
                    item, searchViewModel.cliqUser, null,
                    zuidToDNameMap, false,
                    searchItem
                )
            }

            is EntityChatSearch -> {
                val searchItem = remember(searchViewModel, editingSearchChip, item) {
                    EditSearchChipFromEntity(
                        searchViewModel,
                        editingSearchChip, item
                    )
                }
                ChatSearchResultItem(
                    item, searchViewModel.cliqUser, null,
                    zuidToDNameMap, false,
                    searchItem
                )
            }

            else -> {
                // Any other ChatSearch subtype gets the shared Common handler, so it still renders
                // without a branch of its own.
                val searchItem = remember(searchViewModel, editingSearchChip, item) {
                    EditSearchChipFromCommon(
                        searchViewModel,
                        editingSearchChip, item
                    )
                }
                ChatSearchResultItem(
                    item, searchViewModel.cliqUser, null,
                    zuidToDNameMap, false,
                    searchItem
                )
            }
        }

    }
}
