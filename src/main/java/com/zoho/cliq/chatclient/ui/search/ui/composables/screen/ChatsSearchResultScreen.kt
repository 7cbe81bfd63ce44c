/*
 * Shows the Chats tab of a search: a shimmer while loading, a lazy list of chat results, or an
 * empty screen. When there are results, each row's click first records the item as recent and then
 * opens it through the bot, user or chat helper, chosen by its subtype. The list can end with two
 * placeholder rows while more pages exist, and with an optional Zia search entry. Presence for the
 * direct-message rows on screen is requested whenever the search key changes and whenever
 * scrolling settles. `ChatSearchResultItem` builds each row's display data, keyed on the item and
 * its presence, and picks a layout for each subtype.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.CommonChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.EntityChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.ktx.keyboardVisibilityAsState
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.data.getSearchUiItemData
import com.zoho.cliq.chatclient.ui.search.ui.getPresenceZuidsFromChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.composables.JsonDescriptionItems
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchUiListItem
import com.zoho.cliq.chatclient.ui.search.ui.composables.ShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.composables.borderTop
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun ChatsSearchResultScreen(
    showEmpty: Boolean,
    searchViewModel: SearchViewModel
) {
    // The unchecked cast throws ClassCastException if the data stored for the Chats tab id is not
    // a ChatsCategoryModel.
    val chatsModel = (searchViewModel.getCurrentTabData(
        SearchTabsType.Chats.id
    ) as ChatsCategoryModel)
    // Each `collectAsState` call on `searchResult` subscribes this composable, so any new search
    // result recomposes the screen and refreshes the chats, loader flag and key read here.
    val chatSearchResults:List<ChatSearch> = chatsModel.searchResult
        .collectAsState().value.chats

    val loaderVisible = chatsModel.searchResult.collectAsState().value.loaderVisible
    val cliqUser = searchViewModel.cliqUser
    // This reads `.value` without collecting, but the collections above already recompose on every
    // change of `searchResult`, so the map is re-read whenever the results change.
    val dNameMap = chatsModel.searchResult.value.dNameMap
    val presenceMap = chatsModel.presenceMap
    // This is used only as a key of the presence effect below, so showing or hiding the keyboard,
    // which changes the visible area, restarts presence fetching.
    val keyBoardHeightCount = keyboardVisibilityAsState().value
    val searchKey = chatsModel.searchResult.collectAsState().value.searchKey





    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // The loader takes priority, so results that are already present stay hidden while
    // `loaderVisible` is true.
    if(loaderVisible){
        ShimmerBox(modifier = Modifier
            .fillMaxSize()
            .borderTop(
                1.dp,
                MaterialTheme.cliqColors.surface.lineGrey
            ))
    }else if(chatSearchResults.isNotEmpty()) {
        val lazyListState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState
        ) {
            // `contentType` returns the item itself, so each result is its own content type for
            // the lazy list.
            items(chatSearchResults, contentType = { it }) { chatSearchItem ->
                val zuid = remember (chatSearchItem.chatId){
                    derivedStateOf {
                        if(chatSearchItem is DmChatSearch){
                            chatSearchItem.zuid
                        }else {
                            null
                        }
                    }
                }.value
                // A null or empty zuid skips the map lookup, so non-DM rows always get null
                // presence.
                val temporaryUserPresence = if(zuid.isNullOrEmpty()) null else presenceMap[zuid]
                ChatSearchResultItem(
                    chatSearchItem,
                    cliqUser,
                    temporaryUserPresence,
                    dNameMap
                ) {
                    // Every branch calls `updateSearchToRecent` before navigating, so the recent
                    // entry is recorded whichever opener runs.
                    if (chatSearchItem is BotChatSearch) {
                        searchViewModel.updateSearchToRecent(chatSearchItem)
                        AdvanceSearchItemClickUtil.botClick(
                            cliqUser,
                            1,
                            chatSearchItem.chatId,
                            chatSearchItem.name,
                            null,
                            context
                        )
                    } else if (chatSearchItem is DmChatSearch) {
                        searchViewModel.updateSearchToRecent(chatSearchItem)
                        AdvanceSearchItemClickUtil.userClick(
                            cliqUser,
                            chatSearchItem.zuid,
                            chatSearchItem.chatId,
                            chatSearchItem.dName,
                            context = context
                        )
                    } else {
                        searchViewModel.updateSearchToRecent(chatSearchItem)
                        AdvanceSearchItemClickUtil.chatClick(
                            cliqUser,
                            chatSearchItem.chatId,
                            chatSearchItem.title,
                            chatSearchItem.cType,
                            context
                        )
                    }
                }
            }

            // While the model reports more pages, two shimmer rows follow the results as
            // placeholders.
            if (chatsModel.hasMore.value)
                items(2) {
                    SearchShimmerItem()
                }

            // The Zia entry is the last list item and is left out entirely when `avoidZiaSearch`
            // is set.
            if (!searchViewModel.avoidZiaSearch) {
                item {
                    ZiaSearch(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)) {
                        // When no SDK callback is registered, the safe call makes the click do
                        // nothing.
                        val cliqUISDKCallBack = CliqSdk.cliqUISdkCallBack
                        cliqUISDKCallBack?.ziaSearchClick(
                            cliqUser,
                            context,
                            searchViewModel.searchKey.value
                        )
                    }
                }
            }


        }



        // This effect restarts each time the scroll flag flips, and it hides the keyboard only on
        // the transition into scrolling.
        LaunchedEffect(lazyListState.isScrollInProgress) {
            if (lazyListState.isScrollInProgress){
                keyboardController?.hide()
            }
        }

        // The list jumps back to the top before the visible zuids are read, so presence is
        // requested for the rows of the new result set that are actually on screen.
        LaunchedEffect(key1 = searchKey) {
            lazyListState.scrollToItem(0)
            val presenceRequiredZuids = lazyListState.getPresenceZuidsFromChatSearch(presenceMap)

            searchViewModel.fetchPresenceRequiredZuids(presenceRequiredZuids)

        }

        // This effect restarts when the list state, the result list or the keyboard state changes,
        // because each of these can change which rows are visible.
        LaunchedEffect(
            key1 = lazyListState, key2 = chatSearchResults, key3 = keyBoardHeightCount
        ) {
            // Only index changes that stay stable for 350 ms trigger a fetch, and `collectLatest`
            // cancels a fetch that is still running when a newer index arrives. For example, a
            // quick scroll through indexes 0, 5 and 9 produces a single fetch for index 9.
            snapshotFlow { lazyListState.firstVisibleItemIndex }
                .distinctUntilChanged()
                .debounce(350)
                .collectLatest {
                    val presenceRequiredZuids =
                        lazyListState.getPresenceZuidsFromChatSearch(
                            presenceMap
                        )
                    searchViewModel.fetchPresenceRequiredZuids(presenceRequiredZuids)

                }
        }



    }else{
        // `showEmpty` is passed as the theme flag. The Zia action is offered only when
        // `avoidZiaSearch` is false and, as in the list, does nothing without a callback.
        EmptyScreen(isLightTheme = showEmpty, isZiaEnabled = !searchViewModel.avoidZiaSearch) {
            val cliqUISDKCallBack = CliqSdk.cliqUISdkCallBack
            cliqUISDKCallBack?.ziaSearchClick(cliqUser,context,searchViewModel.searchKey.value)
        }
    }
}


/**
 * Renders one chat search result. The item is converted once into UI data, using the presence
 * codes when they are given, and is then drawn with the layout that fits its subtype.
 */
@Composable
fun ChatSearchResultItem(
    chatItem: ChatSearch,
    cliqUser: CliqUser,
    temporaryUserPresence: TemporaryUserPresence?,
    dNameMap: Map<String, String>?,
    compact :Boolean = false,
    onClick:()-> Unit
) {

    val context = LocalContext.current
    val sCode = temporaryUserPresence?.sCode
    val sType = temporaryUserPresence?.sType
    // The data is rebuilt only when the item, sCode or sType changes. `compact` is passed to
    // `getSearchUiItemData` but is not a key, so changing it alone keeps the previously built
    // data.
    val itemData = remember(key1 = chatItem, key2 = sCode, key3 = sType) {
        mutableStateOf(
            getSearchUiItemData(
                context,
                chatItem,
                temporaryUserPresence?.sCode,
                temporaryUserPresence?.sType,
                cliqUser,
                compact
            )
        )
    }


    // Most subtypes render through JsonDescriptionItems with the display-name map. Compact DM rows
    // use SearchUiListItem instead, and any unmatched ChatSearch subtype renders nothing.
    when(chatItem){
        is ChannelChatSearch ->{
            JsonDescriptionItems(
                cliqUser,
                searchUiItemData = itemData.value,
                jidMap = dNameMap,
                onClick
            )
        }
        is ThreadChatSearch ->{
            JsonDescriptionItems(
                cliqUser,
                searchUiItemData = itemData.value,
                jidMap = dNameMap,
                onClick = onClick
            )
        }
        is BotChatSearch ->{
            // This state is remembered for the lifetime of this row in composition and is
            // overwritten on every recomposition with the description chosen below.
            val botDescription: MutableState<String> = remember {
                mutableStateOf("")
            }

                // `botType` 1 and 2 map to their own profile description strings, and any other
                // type maps to an empty string.
                val des = when (chatItem.botType) {
                    1 -> {
                        context.getString(R.string.chat_taz_profile_description)
                    }
                    2 -> {
                        context.getString(R.string.chat_zprojectsbot_profile_description)
                    }
                    else->{
                        ""
                    }
                }
                botDescription.value = des


            JsonDescriptionItems(
                cliqUser,
                searchUiItemData = itemData.value,
                jidMap = dNameMap,
                onClick = onClick
            )
        }
        is CommonChatSearch ->{
            JsonDescriptionItems(
                cliqUser,
                searchUiItemData = itemData.value,
                jidMap = dNameMap,
                onClick = onClick
            )
        }
        is DmChatSearch ->{
            // In compact mode a DM row uses SearchUiListItem, which is not given the display-name
            // map.
            if (compact){
                SearchUiListItem(
                    cliqUser,
                    2,
                    itemData.value,
                    onClick = onClick
                )
            }else {
                JsonDescriptionItems(
                    cliqUser,
                    searchUiItemData = itemData.value,
                    jidMap = dNameMap,
                    onClick = onClick
                )
            }
        }
        is EntityChatSearch ->{
            JsonDescriptionItems(
                cliqUser,
                searchUiItemData = itemData.value,
                jidMap = dNameMap,
                onClick = onClick
            )
        }
        else -> {}
    }
}
