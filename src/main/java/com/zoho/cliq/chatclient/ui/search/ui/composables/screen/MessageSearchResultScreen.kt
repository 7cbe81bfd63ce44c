/*
 * Renders the message search results for the Messages tab of SearchViewModel, choosing between a
 * shimmer placeholder, a result list and an empty screen based on the collected MessageResult. The
 * list has a header with filter toggles, one card per message, loader rows while more pages are
 * reported, and an optional Zia search entry. Filter changes go back to the view model, and page
 * requests go to the tab model through callbacks. Scrolling to within three items of the end
 * requests the next page, a new search key scrolls back to the top, and any scroll hides the soft
 * keyboard.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqDividerUneven
import com.zoho.cliq.chatclient.ui.compose.CliqLoader
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.ui.composables.MessageSearchResultCard
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchResultHeader
import com.zoho.cliq.chatclient.ui.search.ui.composables.ShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.models.MessageResult
import com.zoho.cliq.chatclient.ui.search.ui.models.MessagesCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil
import com.zoho.cliq.chatclient.ui.util.GlobalSearchUtil

@Composable
fun MessageSearchResultScreen(
    showEmptyHint: Boolean,
    searchViewModel: SearchViewModel,
) {
    // The cast assumes the Messages tab holds a MessagesCategoryModel; any other type throws
    // ClassCastException during composition.
    val messagesModel = searchViewModel.getCurrentTabData(SearchTabsType.Messages.id) as MessagesCategoryModel
    // collectAsState makes this composable recompose whenever the tab emits a new MessageResult.
    val messageResult: MessageResult = messagesModel.searchResult.collectAsState().value
    val messages = messageResult.messages
    val loaderVisible = messageResult.loaderVisible

    val context = LocalContext.current
    val searchKey = searchViewModel.searchKey.collectAsState().value
    // The loader check comes first, so the shimmer replaces the list even when earlier messages
    // are still present in the result.
    if (loaderVisible) {
        ShimmerBox(modifier = Modifier.fillMaxSize())
    } else if (messages.isNotEmpty()) {
        // Filter toggles go back to the view model, and bottom-reached events ask the tab model
        // for the next page.
        MessageResultScreen(
            cliqUser = searchViewModel.cliqUser,
            messages = messages,
            searchKey = searchKey,
            lastItemIsLoading = messagesModel.hasMore.value,
            includeFileContent = searchViewModel.includeFileContent.collectAsState().value,
            includeAllowedChannel = searchViewModel.includeAllowedChannel.collectAsState().value,
            allowZiaSearch = !searchViewModel.avoidZiaSearch,
            onUpdateFilterState = { includeAllowedChannel, includeFileContent ->
                searchViewModel.updateFilterState(
                    includeAllowedChannel,
                    includeFileContent
                )
            },
            onReachedBottom = { messagesModel.loadMoreMessages() }
        )
    } else {
        // Reached only when nothing is loading and the list is empty; the click reads
        // searchKey.value at click time rather than the value captured at composition.
        EmptyScreen(showEmptyHint, isZiaEnabled = !searchViewModel.avoidZiaSearch) {
            // With no UI SDK callback registered, the safe call skips the Zia search and the click
            // does nothing.
            CliqSdk.getCliqUISdkCallBack()?.ziaSearchClick(searchViewModel.cliqUser, context, searchViewModel.searchKey.value)
        }
    }
}

@Composable
fun MessageResultScreen(
    cliqUser: CliqUser,
    messages: List<MessageSearch>,
    searchKey: String,
    modifier: Modifier = Modifier,
    lastItemIsLoading: Boolean = false,
    includeAllowedChannel: Boolean,
    includeFileContent: Boolean,
    allowZiaSearch: Boolean,
    onUpdateFilterState: (Boolean?, Boolean?) -> Unit,
    onReachedBottom: () -> Unit,
) {
    // An empty list draws nothing at all, not even the header.
    if (messages.isNotEmpty()) {
        val context = LocalContext.current
        // The header sits in the top bar, and the scaffold's content padding is applied to the
        // list so rows start below it.
        Scaffold(
            modifier = modifier,
            backgroundColor = MaterialTheme.cliqColors.surface.white1,
            topBar = {
                SearchResultHeader(
                    header = context.getString(R.string.search_results),
                    includeAllowedChannel = includeAllowedChannel,
                    includeFileContent = includeFileContent,
                    onUpdateFilterState = onUpdateFilterState
                )
            },
            content = { paddingValue ->
                val state = rememberLazyListState()
                LazyColumn(state = state, modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValue)) {
                    // Items are addressed by position with no keys, so per-item remembered state
                    // follows the index rather than the message.
                    items(messages.size) { position ->
                        val messageSearch = messages[position]
                        // Tapping a card hands the message's chat id, title, time, chat type and
                        // channel id to AdvanceSearchItemClickUtil to open that chat.
                        MessageResultItem(messageItem = messageSearch, cliqUser = cliqUser, searchStr = searchKey, onClick = {
                            AdvanceSearchItemClickUtil.messageClick(
                                cliqUser,
                                messageSearch.chatId,
                                messageSearch.title,
                                messageSearch.time,
                                messageSearch.chatType,
                                messageSearch.channelId,
                                context
                            )
                        })
                    }
                    // While more pages are reported, two 40dp loader rows and a divider row follow
                    // the messages and count toward the bottom-reached buffer.
                    if (lastItemIsLoading) {
                        // Each of the two rows centres a 24dp CliqLoader.
                        items(2) {
                            Box(
                                modifier = Modifier
                                    .height(40.dp)
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                CliqLoader(modifier = Modifier.size(24.dp))
                            }
                        }
                        item {
                            // Custom layout whose reported height is half of maxHeight minus 8dp.
                            // For example, maxHeight 200px at density 3 (8dp = 24px) gives (200 −
                            // 24) / 2 = 88px.
                            Layout(
                                content = {
                                    CliqDividerUneven(MaterialTheme.cliqColors.surface.borderPrimary)
                                    CliqDividerUneven(MaterialTheme.cliqColors.surface.borderPrimary)
                                },
                            ) { measurable, constraints ->
                                val height = (constraints.maxHeight - 8.dp.roundToPx()) / 2

                                // Without children, the layout still reports the full width and
                                // the computed height, but places nothing.
                                if (measurable.isEmpty()) {
                                    layout(constraints.maxWidth, height) {}
                                } else {
                                    val searchResultPlaceable =
                                        measurable[0].measure(constraints = constraints)
                                    layout(constraints.maxWidth, height) {
                                        // The divider is placed at y = height, the bottom edge of
                                        // the reported box.
                                        searchResultPlaceable.place(
                                            x = 0,
                                            y = height
                                        )
                                    }
                                }
                            }

                        }
                    }
                    // The Zia entry is always the last item, after any loader rows.
                    if (allowZiaSearch) {
                        item {
                            ZiaSearch(
                                Modifier.padding(top = 8.dp, bottom = 16.dp),
                                {
                                    CliqSdk.getCliqUISdkCallBack()?.ziaSearchClick(cliqUser, context, searchKey)
                                })
                        }
                    }
                }

                LaunchedEffect(key1 = searchKey) {
                    // The effect restarts whenever searchKey changes, so each new search starts at
                    // the first item.
                    state.scrollToItem(0)
                }

                val reachedBottomState =
                    remember { derivedStateOf { state.hasReachedBottom(3) } }
                LaunchedEffect(key1 = reachedBottomState.value) {
                    // derivedStateOf changes the key only when the boolean flips, so
                    // onReachedBottom runs once per transition into the bottom zone, not on every
                    // scroll frame.
                    if (reachedBottomState.value) {
                        // With a buffer of 3, the loader rows and Zia item also count. With 20
                        // messages, two loader rows, a divider row and the Zia item (24 items in
                        // total), paging starts once index 21 is visible.
                        onReachedBottom()
                    }
                }

                val keyboardController = LocalSoftwareKeyboardController.current

                LaunchedEffect(key1 = state.isScrollInProgress) {
                    // The effect is keyed on the scroll flag and hides the keyboard only when a
                    // scroll starts, not when it stops.
                    if (state.isScrollInProgress) {
                        keyboardController?.hide()
                    }
                }
            })
    }
}

@Composable
fun MessageResultItem(
    messageItem: MessageSearch,
    cliqUser: CliqUser,
    searchStr: String,
    onClick: () -> Unit,
) {
    // The context is needed to resolve the "you" label when the current user is the sender.
    val context = LocalContext.current
    // Remembered per message and user, so this is recomputed when the item shows another message.
    val senderName = remember(messageItem, cliqUser) {
        // The user's zuid is compared with the sender id, ignoring case, to decide between the
        // "you" label and the display name.
        if (cliqUser.zuid.equals(messageItem.sender, ignoreCase = true)) {
            context.getString(R.string.chat_sender_you)
        } else {
            messageItem.dName
        }
    }

    // A null title or message becomes an empty string so the card always receives text.
    val title = messageItem.title ?: ""
    // The timestamp is formatted by GlobalSearchUtil for the given user.
    val date = GlobalSearchUtil.getDate(messageItem.time, cliqUser)
    val parentChatTitle = messageItem.parentChatTitle
    val contentType = messageItem.contentType
    val msg = messageItem.msg ?: ""
    // Null chat types are passed as -1.
    val chatType = messageItem.chatType ?: -1

    MessageSearchResultCard(
        title = title,
        timeStamp = date,
        parentName = parentChatTitle,
        fileType = contentType,
        des = msg,
        chatType = chatType,
        senderName = senderName,
        cliqUser = cliqUser,
        chatId = messageItem.chatId,
        highlight = searchStr,
        itemClickCallBack = onClick
    )
}

// True when the last visible item lies within [buffer] items of the end of the list.
fun LazyListState.hasReachedBottom(buffer: Int = 1): Boolean {
    // With no visible items, the index falls back to -1 and the result is false. With
    // totalItemsCount 20 and buffer 3, the result turns true once the last visible index reaches
    // 17. If buffer is at least the item count, any visible item qualifies.
    val lastVisibleItem = this.layoutInfo.visibleItemsInfo.lastOrNull()
    return (lastVisibleItem?.index ?: -1) >= 0 &&
        (lastVisibleItem?.index ?: -1) >= (this.layoutInfo.totalItemsCount - buffer)
}
