/*
 * Renders the channel tab of a search screen from state held in SearchViewModel.
 * ChannelSearchResultScreen looks up the channels tab model, collects its result flow and shows
 * one of three views: a shimmer box while the loader flag is set, a scrolling list of results, or
 * an empty screen. ChannelSearchResultItem turns each ChannelSearch into display data once per
 * item. Clicks on a row or on the Zia entry go back through the view model,
 * AdvanceSearchItemClickUtil and the SDK callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.data.getSearchUiItemData
import com.zoho.cliq.chatclient.ui.search.ui.composables.LazyShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchUiListItem
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.composables.borderTop
import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

@Composable
internal fun ChannelSearchResultScreen(
    emptyCheck: Boolean,
    searchViewModel: SearchViewModel,
) {
    // The cast throws ClassCastException if the tab data stored under the channels id is not a
    // ChannelsCategoryModel.
    val channelsCategoryModel = searchViewModel.getCurrentTabData(
        SearchTabsType.Channels.id
    ) as ChannelsCategoryModel

    // collectAsState makes this composable recompose whenever the result flow emits a new model,
    // so items, loader flag and key below always come from the same snapshot.
    val channelSearchResultModel = channelsCategoryModel.searchResult.collectAsState().value

    val items = channelSearchResultModel.channels
    val showLoader = channelSearchResultModel.loaderVisible
    val cliqUser = searchViewModel.cliqUser
    val context = LocalContext.current
    // The loader takes precedence: while it is visible the list is not shown, even if the model
    // already holds channels.
    if (showLoader){
        LazyShimmerBox(
            modifier = Modifier
                .fillMaxSize()
                .borderTop(1.dp,MaterialTheme.cliqColors.surface.lineGrey)
        )
    }else{
        if (items.isNotEmpty()){
            val lazyListState = rememberLazyListState()
            val key = channelSearchResultModel.searchKey
            val keyBoardController = LocalSoftwareKeyboardController.current
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState
            ) {
                items(
                    items,
                ){ item ->
                    val onClick = {
                        if (!item.chatId.isNullOrEmpty()){
                            // Only results with a non-empty chat id are saved to recents; the
                            // channel click below still runs for the others and receives their
                            // null or empty id.
                            searchViewModel.updateSearchToRecent(item)
                        }
                        AdvanceSearchItemClickUtil
                            .channelClick(
                                cliqUser,
                                item.chatId,
                                item.ocId,
                                item.name,
                                context
                            )
                    }
                    ChannelSearchResultItem(item, cliqUser , onClick)
                }
                // While more pages remain, two placeholder shimmer rows follow the real results.
                if (channelsCategoryModel.hasMore.value){
                    items(2){
                        SearchShimmerItem()
                    }
                }
                // The Zia entry is the last list item and is left out when avoidZiaSearch is set;
                // it sends the view model's current search key, which can differ from the key
                // stored in the result model.
                if(!searchViewModel.avoidZiaSearch){
                    item {
                        ZiaSearch(
                            modifier = Modifier
                                .padding(top = 8.dp, bottom = 16.dp),
                            onItemClick = {
                                CliqSdk.cliqUISdkCallBack?.ziaSearchClick(
                                    cliqUser,
                                    context,
                                    searchViewModel.searchKey.value
                                )
                            }
                        )
                    }
                }
            }
            // The effect restarts each time the scroll flag flips, and hides the soft keyboard
            // only when a scroll has just started.
            LaunchedEffect(key1 = lazyListState.isScrollInProgress ){
                if (lazyListState.isScrollInProgress){
                   keyBoardController?.hide()
                }
            }
            // A new search key in the result model sends the list back to its first row; the
            // effect also runs once on first composition.
            LaunchedEffect(key1 = key){
                lazyListState.scrollToItem(0)
            }
        }else{
            // Reached when the loader is off and there are no channels; emptyCheck is passed on as
            // the light-theme flag, and the lambda opens Zia search with the current key.
            EmptyScreen(
                isLightTheme = emptyCheck,
                isZiaEnabled = !searchViewModel.avoidZiaSearch
            ) {
                CliqSdk.cliqUISdkCallBack?.ziaSearchClick(
                    cliqUser,
                    context,
                    searchViewModel.searchKey.value
                )
            }
        }
    }
}

@Composable
internal fun ChannelSearchResultItem(
    channelItem: ChannelSearch,
    cliqUser: CliqUser,
    onClick : () -> Unit
){
    val context = LocalContext.current
    // Keyed on channelItem, so the display data is rebuilt only when a different item arrives; a
    // change to context or cliqUser alone keeps the old data.
    val data = remember(channelItem) {
        mutableStateOf(
            getSearchUiItemData(
                context,
                channelItem,
                null,
                null,
                cliqUser
            )
        )
    }
    SearchUiListItem(
        cliqUser = cliqUser,
        searchUiItemData = data.value,
        onClick = onClick
    )
}
