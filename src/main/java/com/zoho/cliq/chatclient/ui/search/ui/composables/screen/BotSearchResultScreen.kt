/*
 * Renders the Bots tab of search results. BotSearchResultScreen collects the tab's
 * BotsCategoryModel result flow and shows one of three states: a shimmer, the result list or an
 * empty screen. Each row goes through BotSearchResultItem, which builds its display data once per
 * bot and leaves the drawing to SearchUiListItem. A tap saves the bot to recents when it has a
 * chat id, then passes it to AdvanceSearchItemClickUtil.botClick. Zia search entries call the SDK
 * UI callback with the view model's current search key.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.data.getSearchUiItemData
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchUiListItem
import com.zoho.cliq.chatclient.ui.search.ui.composables.ShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.models.BotsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

@Composable
fun BotSearchResultScreen(isVisible: Boolean, searchViewModel: SearchViewModel) {
    val botData = searchViewModel.getCurrentTabData(SearchTabsType.Bots.id)
    // The cast throws if the Bots tab holds another model type, so that tab must always
    // be paired with BotsCategoryModel.
    val mViewCategoryModel = botData as BotsCategoryModel
    // collectAsState recomposes this screen on each emission of searchResult, so every value read
    // below comes from the latest state.
    val mSearchCategoryUiState = mViewCategoryModel.searchResult.collectAsState()
    val mSearchState = mSearchCategoryUiState.value
    val mSearchResultList = mSearchState.bots
    val loaderVisible = mSearchState.loaderVisible
    val cliqUser = searchViewModel.cliqUser
    val searchKey = mSearchState.searchKey
    val keyboardController = LocalSoftwareKeyboardController.current
    val localContext = LocalContext.current
    // Branch order matters: while loading, the shimmer hides even a non-empty list, and the empty
    // screen appears only when loading is off and no bots came back.
    when {
        loaderVisible -> {
            ShimmerBox(modifier = Modifier.fillMaxSize())
        }

        mSearchResultList.isNotEmpty() -> {
            val lazyListState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
            ) {
                // Rows are keyed by bot id so they keep their remembered state across updates;
                // LazyColumn throws if two bots in one list share an id.
                items(
                    mSearchResultList.size,
                    key = {
                        mSearchResultList[it].id
                    }) {
                    val searchResultItem = mSearchResultList[it]
                    BotSearchResultItem(
                        searchResultItem, cliqUser
                    ) {
                        // Only bots with a non-empty chat id go to recents, but botClick runs on
                        // every tap, including when chatId is null.
                        if (!searchResultItem.chatId.isNullOrEmpty()) {
                            searchViewModel.updateSearchToRecent(searchResultItem)
                        }
                        AdvanceSearchItemClickUtil.botClick(
                            cliqUser,
                            searchResultItem.subscribed,
                            searchResultItem.chatId,
                            searchResultItem.name,
                            searchResultItem.id,
                            localContext
                        )
                    }
                }
                // While hasMore is true, two placeholder rows sit below the real results.
                if (mViewCategoryModel.hasMore.value) {
                    items(2) {
                        SearchShimmerItem()
                    }
                }
                // The same avoidZiaSearch flag also controls the Zia entry on the empty screen.
                if (!searchViewModel.avoidZiaSearch) {
                    item {
                        ZiaSearch(
                            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
                        ) {
                            // The query comes from searchViewModel.searchKey rather than the
                            // collected state's searchKey, and nothing happens when no UI callback
                            // is set.
                            CliqSdk.cliqUISdkCallBack?.ziaSearchClick(
                                cliqUser, localContext, searchViewModel.searchKey.value
                            )
                        }
                    }
                }
            }
            // Keyed on the scroll flag, this effect restarts whenever scrolling starts or stops,
            // and it hides the keyboard only when scrolling starts.
            LaunchedEffect(key1 = lazyListState.isScrollInProgress) {
                if (lazyListState.isScrollInProgress) {
                    keyboardController?.hide()
                }
            }
            // Each new searchKey restarts this effect and jumps back to the first row, so a fresh
            // query never opens mid-list.
            LaunchedEffect(key1 = searchKey, block = {
                lazyListState.scrollToItem(0)
            })
        }

        else -> {
            EmptyScreen(
                isVisible,
                !searchViewModel.avoidZiaSearch
            ) {
                CliqSdk.cliqUISdkCallBack?.ziaSearchClick(
                    cliqUser, localContext, searchViewModel.searchKey.value
                )
            }
        }
    }
}

@Composable
fun BotSearchResultItem(
    botItem: BotSearch, cliqUser: CliqUser, onClick: () -> Unit
) {
    val localContext = LocalContext.current
    // The display data is rebuilt only when botItem stops being equal to the previous value, so a
    // bot whose fields change under the same id still gets new data.
    val botSearchItem = remember(key1 = botItem) {
        mutableStateOf(getSearchUiItemData(localContext, botItem, null, null, cliqUser = cliqUser))
    }
    SearchUiListItem(
        cliqUser = cliqUser, searchUiItemData = botSearchItem.value, onClick = onClick
    )
}
