/*
 * Renders one row of a lazy list of search results while a From or To search chip is being edited,
 * choosing the row composable by the runtime type of items[index]. A user result shows the
 * presence looked up by its zuid and gets a remembered FromToUserEditAction. A bot result gets a
 * tag filter built from the chip's type and a remembered FromToBotEditAction. Any other result
 * type renders nothing. The class holds only its constructor values, so each call to invoke
 * depends only on those values and the index.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.BotSearchResultItem
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.UserSearchResultItem
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.messenger.api.BaseChatAPI

class FromToChipItemsContentFunction(val items:List<BaseSearch>,val presenceMap:SnapshotStateMap<String,TemporaryUserPresence>,val searchViewModel: SearchViewModel,val editingSearchChip: EditableChipData){
    @Composable
    fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie in 0 until items.size, or this lookup throws
        // IndexOutOfBoundsException.
        val chatExplorerItem = items[index]

        when(chatExplorerItem){
            is UserSearch -> {

                // This is null when the map has no entry for this zuid, and that null is passed on
                // to the row. Reading the SnapshotStateMap during composition ties the row to
                // later changes of the map.
                val presence = presenceMap[chatExplorerItem.zuid]

                UserSearchResultItem(
                    userItem = chatExplorerItem,
                    presence = presence,
                    cliqUser = searchViewModel.cliqUser,
                    onClick = remember(editingSearchChip, chatExplorerItem, searchViewModel) {
                        FromToUserEditAction(
                            editingSearchChip = editingSearchChip,
                            user = chatExplorerItem,
                            searchViewModel = searchViewModel
                        )
                    }
                )
            }
            is BotSearch -> {

                // The chip type decides which filter the bot becomes. For example, a chip whose
                // chipType equals TagFilters.From.typeValue yields From(id, name, BOT numeric
                // type, photo URL). A missing bot name becomes an empty string, and any other chip
                // type gives null.
                val tagFilterData = when{
                    editingSearchChip.chipType == TagFilters.From.typeValue -> {
                        SearchData.TagFilterData.From(
                            chatExplorerItem.id,
                            chatExplorerItem.name ?: "",
                            BaseChatAPI.handlerType.BOT.numericType,
                            chatExplorerItem.botPhotoUrl
                        )
                    }

                    editingSearchChip.chipType == TagFilters.To.typeValue -> {
                        SearchData.TagFilterData.To(
                            chatExplorerItem.id,
                            chatExplorerItem.name ?: "",
                            BaseChatAPI.handlerType.BOT.numericType,
                            chatExplorerItem.botPhotoUrl
                        )
                    }

                    else -> null
                }

                BotSearchResultItem(
                    botItem = chatExplorerItem,
                    cliqUser = searchViewModel.cliqUser,
                    onClick = remember(searchViewModel, editingSearchChip, chatExplorerItem, tagFilterData) {
                        FromToBotEditAction(
                            searchViewModel = searchViewModel,
                            editingSearchChip = editingSearchChip,
                            user = chatExplorerItem,
                            searchData = tagFilterData
                        )
                    }
                )

            }

            else -> {
            }
        }
    }
}
