package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.zoho.cliq.chatclient.ui.ktx.keyboardVisibilityAsState
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

// Lists the chat search results for the chip being edited, or shows a loader or an empty state.
@Composable
fun InChipHelperScreen(
    modifier: Modifier,
    isEmptySearch: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    chipIndex: Int,
    editingSearchChip: EditableChipData,
) {
    val stateFlow = chipHelperData.chatsCategoryModel.searchResult
    val chats = stateFlow.collectAsState().value.chats
    val dNameMap = chipHelperData.chatsCategoryModel.searchResult.collectAsState().value.dNameMap
    val filterQuery by searchViewModel.editingChipText.collectAsState()
    val listState = rememberLazyListState()
    // Restarting on each new filter text (and on first composition) puts the list back at the top,
    // so fresh results are not shown from an old scroll offset.
    LaunchedEffect(filterQuery) {
        listState.scrollToItem(0)
    }


    val keyboardController = LocalSoftwareKeyboardController.current

    // Hide the keyboard once the list starts scrolling
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }
    when {
        // The loader check comes first, so the empty state never shows while a search is still
        // running.
        chipHelperData.chatsCategoryModel.searchResult.value.loaderVisible -> {
            LazyShimmerBox(modifier)
        }

        chats.isEmpty() -> {
            EmptyScreen(
                isEmptySearch = isEmptySearch,
                isDefaultEmptyText = false
            ) {}
        }

        else -> {
            val presenceMap = chipHelperData.chatsCategoryModel.presenceMap
            val keyboardVisible by keyboardVisibilityAsState()
            // Refresh presence for the visible chats once scrolling settles
            LaunchedEffect(listState, chats, keyboardVisible) {
                // The index must stay unchanged for 350 ms before presence is updated, and
                // collectLatest cancels an update still running when a newer index arrives.
                snapshotFlow { listState.firstVisibleItemIndex }
                    .distinctUntilChanged()
                    .debounce(350)
                    .collectLatest { firstVisibleIndex ->
                        updateChatPresence(listState, searchViewModel, presenceMap, firstVisibleIndex)
                    }
            }


            LazyColumn(modifier = modifier, state = listState) {
                // The header is item 0, so list indices run one ahead of chat indices.
                item {
                    InChipHelperHeader(chipIndex = chipIndex)
                }
                items(chats.size, contentType = { chats[it] }) { index ->
                    val chat = chats[index]
                    val indexInTitle = dNameMap[chat.tuid]
                    // Stays null until presence for this chat has been loaded.
                    val presence = presenceMap[chat.tuid]
                    ChatSearchItem(
                        chat = chat,
                        searchViewModel = searchViewModel,
                        indexInTitle = indexInTitle,
                        pref = editingSearchChip,
                        presence = presence
                    )
                }
            }
        }
    }
}
