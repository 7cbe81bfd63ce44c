/*
 * Shows the Threads tab of the search screen, fed by the tab model's observed search result. The
 * composable picks one of three states: a shimmer while the loader is visible, a lazy list of
 * thread results, or an empty screen. Tapping a row first records it as a recent search and then
 * opens its chat through the click utility. ThreadsResultItem builds each row's display data from
 * the search entity and passes the id-to-name map through to the row renderer.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.data.getSearchUiItemData
import com.zoho.cliq.chatclient.ui.search.ui.composables.JsonDescriptionItems
import com.zoho.cliq.chatclient.ui.search.ui.composables.LazyShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.composables.borderTop
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

@Composable
internal fun ThreadsSearchResultScreen(
    isLoading: Boolean,
    searchViewModel: SearchViewModel
) {
    // The cast assumes the view model stores a ThreadsCategoryModel under the Threads tab id.
    // collectAsState recomposes this screen each time searchResult emits.
    val currentTabData = searchViewModel.getCurrentTabData(SearchTabsType.Threads.id) as ThreadsCategoryModel
    val result  = currentTabData.searchResult.collectAsState().value
    val threads = result.threads
    val loaderVisible = result.loaderVisible
    val user = searchViewModel.cliqUser
    val nameMap = result.zuidToDNameMap
    val searchKey = result.searchKey
    val context = LocalContext.current
    // The loader check comes first, so a visible loader hides any threads already held. The empty
    // screen appears only when the loader is off and the list is empty.
    if (loaderVisible) {
        LazyShimmerBox(
            Modifier
                .fillMaxSize()
                .borderTop(1.dp, MaterialTheme.cliqColors.surface.lineGrey)
        )
    } else if (threads.isNotEmpty()) {
        val listState = rememberLazyListState()
        val modifier = Modifier.fillMaxSize()

        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            items(threads.size) { index ->
                val search = threads[index]
                ThreadsResultItem(
                    search,
                    user,
                    nameMap,
                    onClick = {
                        searchViewModel.updateSearchToRecent(search as BaseSearch)
                        AdvanceSearchItemClickUtil.chatClick(
                            user, search.chatId,
                            search.title, search.cType, context
                        )

                    },
                )
            }
            // When more results are expected, two placeholder rows follow the real ones.
            if (currentTabData.hasMore.value) {
                items(2) {
                    SearchShimmerItem()
                }
            }
            // The Zia entry is always the last list item and is left out entirely when
            // avoidZiaSearch is set. It reads the view model's live searchKey at click time, not
            // the key captured in result.
            if(!searchViewModel.avoidZiaSearch){
                item {
                    ZiaSearch(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp), onItemClick = {
                        CliqSdk.cliqUISdkCallBack?.ziaSearchClick(user, context, searchViewModel.searchKey.value)
                    })
                }
            }
        }
        // Jump back to the top whenever the search key changes
        LaunchedEffect(searchKey) {
            listState.scrollToItem(0)
        }
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        // Hide the keyboard once the user starts scrolling the results
        LaunchedEffect(listState.isScrollInProgress) {
            if (listState.isScrollInProgress) {
                softwareKeyboardController?.hide()
            }
        }
    } else{
        // isLoading and the Zia flag decide what the empty screen offers. Its callback opens the
        // same Zia search as the list entry.
        EmptyScreen(isLoading,!searchViewModel.avoidZiaSearch){
            CliqSdk.cliqUISdkCallBack?.ziaSearchClick(user, context, searchViewModel.searchKey.value)
        }
    }
}

@Composable
internal fun ThreadsResultItem(
    threadsItem: ThreadChatSearch,
    cliqUser: CliqUser,
    nameMap: Map<String,String>?,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed only on threadsItem, so the row data is rebuilt when the item changes but not when
    // only cliqUser or the context changes. The state holder is never written here.
    val searchItemData = remember(threadsItem) {
        mutableStateOf(
            getSearchUiItemData(
                context, threadsItem as BaseSearch, null, null, cliqUser
            )
        )
    }
    // nameMap may be null and is passed through unchanged.
    JsonDescriptionItems(cliqUser,searchItemData.value,nameMap,onClick)
}
