/*
 * Renders the combined search tab as one of three views: a shimmer while the chat result's loader
 * flag is on, an empty screen with an optional Zia search action when the combined result is
 * empty, or a single lazy list. That list stacks chats, users, channels, bots, departments,
 * threads and messages in that fixed order. All data comes from the view model's allCategoryResult
 * holders, and clicks, filter changes and presence requests go back to the view model. Side
 * effects run in LaunchedEffect blocks: hiding the keyboard on scroll, requesting presence for
 * users and visible rows, and logging loader changes.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchResultHeader
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired
import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl
import com.zoho.cliq.chatclient.ui.search.ui.composables.LazyShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.getPresenceZuidsFromChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.getPresenceZuidsFromUserSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun AllSearchResultScreen(
    showEmpty: Boolean,
    searchViewModel: SearchViewModel
) {
    // The holder is read once, but its inner states are read through .value during composition, so
    // a change in any section recomposes this screen.
    val allCategoryResult = searchViewModel.allCategoryResult
    val context = LocalContext.current
    val allCategoryResultState =
        allCategoryResult.chatSearchResult.collectAsState()
    val searchKey = searchViewModel.searchKey.collectAsState()
    val listState = rememberLazyListState()
    val cliqUser = searchViewModel.cliqUser
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the scroll flag, the effect restarts both when scrolling starts and when it stops;
    // only the start hides the keyboard, and a null controller means nothing happens.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }

    // Fetch presence for users whose presence has expired whenever a new user search result arrives.
    LaunchedEffect(allCategoryResult.userSearchResult.value.searchedTime) {
        // Keying on searchedTime means recompositions with the same result do not resend. Only
        // users with a negative sCode whose presence entry is expired are kept, and an empty set
        // is still passed when none match.
        val zuidsToCheck = allCategoryResult.userSearchResult.value.users
            .filter { user ->
                user.sCode < 0
                        && allCategoryResult.userSearchResult.value
                    .presenceMap[user.zuid]
                    .isExpired()
            }

        searchViewModel.fetchPresenceRequiredZuids(
            zuidsToCheck.map { it.zuid }.toSet()
        )
    }

    // The same map is used by the visible-range effect below and by the chat and user rows to show
    // each presence.
    val presenceMap = allCategoryResult.presenceMap

    // Refresh presence for the visible range whenever the first visible item changes.
    LaunchedEffect(listState) {
        // distinctUntilChanged lets only a real index change through; for example, scrolling from
        // item 3 to 4 emits once, while pixel offsets inside item 4 emit nothing. collectLatest
        // drops an unfinished computation when a newer index arrives.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collectLatest {
                // The users shown in the visible chat and user rows, read from their content types.
                val zuids = listState.getPresenceZuidsFromChatSearch(presenceMap) +
                        listState.getPresenceZuidsFromUserSearch(presenceMap)

                searchViewModel.fetchPresenceRequiredZuids(zuids)
            }
    }
    // This also runs on first composition, so the initial loader value is logged as well as each
    // later toggle.
    LaunchedEffect(allCategoryResultState.value.loaderVisible) {
        GlobalSearchRepoImpl.addSearchLog(
            "AllSearchResultScreen_is_loader_visible_${allCategoryResultState.value.loaderVisible}",
            null
        )
    }
    // Only the chat result's loader flag gates the whole screen, so every section stays hidden
    // until that flag clears.
    if (allCategoryResultState.value.loaderVisible) {
        LazyShimmerBox(modifier = Modifier.fillMaxSize())
    } else {
        if (allCategoryResult.isEmpty.value) {
            // EmptyScreen receives the inverse of avoidZiaSearch. Its action forwards the current
            // search key to the SDK UI callback, and if no callback is registered the tap does
            // nothing.
            EmptyScreen(showEmpty, !searchViewModel.avoidZiaSearch) {
                CliqSdk.getCliqUISdkCallBack()?.ziaSearchClick(
                    cliqUser,
                    context,
                    searchKey.value
                )
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                if (allCategoryResultState.value.chats.isNotEmpty()) {
                    val chatList = allCategoryResult.chatSearchResult.value.chats
                    // Each item is its own content type, so the presence helpers can find the chat
                    // and user objects in the visible layout.
                    items(
                        items = chatList,
                        contentType = { it },
                    ) {
                        // Only DM chats get a presence, looked up by their zuid; other chat kinds
                        // get null.
                        ChatSearchResultItem(it, cliqUser, (it as? DmChatSearch)?.let { chat -> presenceMap[chat.zuid] }, allCategoryResultState.value.dNameMap, true, AllSearchChatClick(searchViewModel, it, cliqUser, context))
                    }
                }

                if (allCategoryResult.userSearchResult.value.users.isNotEmpty()) {
                    val userList = allCategoryResult.userSearchResult.value.users
                    items(
                        items = userList,
                        contentType = { it },
                    ) {
                        UserSearchResultItem(it, presenceMap[it.zuid], cliqUser, AllSearchUserClick(searchViewModel, it, cliqUser, context))
                    }
                }

                if (allCategoryResult.channelSearchResult.value != null) {
                    // The !! on the next line relies on this non-empty check reading the same
                    // value in the same composition.
                    if (allCategoryResult.channelSearchResult.value?.channels.isNullOrEmpty().not()) {
                        val channelList = allCategoryResult.channelSearchResult.value!!.channels
                        items(
                            items = channelList,
                        ) {
                            // The channel is saved to recent searches before it is opened through
                            // AdvanceSearchItemClickUtil.
                            ChannelSearchResultItem(it, cliqUser) { searchViewModel.updateSearchToRecent(it); AdvanceSearchItemClickUtil.channelClick(cliqUser, it.chatId, it.ocId, it.name, context) }
                        }
                    }
                }

                // Bots and threads have nullable results, so a null result and an empty list both
                // skip the section; the department result is not nullable.
                if ((allCategoryResult.botSearchResult.value?.bots).isNullOrEmpty().not()) {
                    val botList = allCategoryResult.botSearchResult.value!!.bots
                    items(
                        items = botList,
                    ) {
                        BotSearchResultItem(it, cliqUser, AllSearchBotClick(searchViewModel, it, cliqUser, context))
                    }
                }

                if ((allCategoryResult.departmentSearchResult.value.departments).isNotEmpty()) {
                    val deptList = allCategoryResult.departmentSearchResult.value.departments
                    items(
                        items = deptList,
                    ) {
                        DepartmentResultItem(it, cliqUser, AllSearchDepartmentClick(cliqUser, it, context))
                    }
                }

                if ((allCategoryResult.threadSearchResult.value?.threads).isNullOrEmpty().not()) {
                    val threadList = allCategoryResult.threadSearchResult.value!!.threads
                    items(
                        items = threadList,
                    ) { thread ->
                        ThreadsResultItem(thread, cliqUser, allCategoryResult.threadSearchResult.value!!.zuidToDNameMap,
                            AllSearchThreadClick(searchViewModel, thread, cliqUser, context))
                    }
                }

                // Messages are the only section with a header. The header shows the two filter
                // toggles, and any change sends both current values to updateFilterState.
                if (allCategoryResult.messageSearchResult.value.messages.isNotEmpty()) {
                    item {
                        SearchResultHeader(
                            header = stringResource(R.string.search_tab_messages),
                            includeAllowedChannel = searchViewModel.includeAllowedChannel.collectAsState().value,
                            includeFileContent = searchViewModel.includeFileContent.collectAsState().value,
                            onUpdateFilterState = { fileContent, allowedChannel -> searchViewModel.updateFilterState(fileContent, allowedChannel) }
                        )
                    }
                    val messageList = allCategoryResult.messageSearchResult.value.messages

                    items(
                        items = messageList,
                    ) {
                        // The current search key is passed to each message row along with the
                        // click handler.
                        MessageResultItem(it, cliqUser, searchKey.value, AllSearchMessageClick(cliqUser, it, context))
                    }
                }

            }
        }
    }
}
