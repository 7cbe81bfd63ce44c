/*
 * Renders the Users tab of search results: a shimmer while loading, then either a lazy list of
 * matching users or an empty screen. Each row combines a user with that user's entry in the shared
 * presence map. Tapping a row records it as a recent search and then opens the user through
 * AdvanceSearchItemClickUtil. Effects tied to the list state hide the keyboard during scrolls and
 * move the list to the top for a new search key. They also request presence from the view model
 * once the first visible index has stayed the same for 350 ms.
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.ui.ktx.keyboardVisibilityAsState
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.data.getSearchUiItemData
import com.zoho.cliq.chatclient.ui.search.ui.composables.ShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchUiListItem
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.getPresenceZuidsFromUserSearch
import com.zoho.cliq.chatclient.ui.search.ui.models.UsersCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun UserSearchResultScreen(
    showEmptyMessage: Boolean,
    searchViewModel: SearchViewModel
) {
// Kept with remember and no keys, so the Users tab model is looked up and cast only once per
// composition. The cast throws if that tab's data is another type.
val usersCategoryModel=remember { searchViewModel.getCurrentTabData(SearchTabsType.Users.id) as UsersCategoryModel }
    // Every new searchResult emission recomposes the screen, and the fields below are all read
    // from that one emitted value.
    val searchResult = usersCategoryModel.searchResult.collectAsState().value
    val loaderVisible = searchResult.loaderVisible
    val presenceMap = searchResult.presenceMap
    val users = searchResult.users

    val context= LocalContext.current
    val keyboardVisible = keyboardVisibilityAsState()

    // The loader takes priority over any users already present. An empty user list with no loader
    // falls through to the empty screen.
    if (loaderVisible) {
        ShimmerBox(modifier = Modifier.fillMaxSize())
    }
    else if(users.isNotEmpty()){

        val lazyListState= rememberLazyListState()
        val cliqUser=searchViewModel.cliqUser

        val searchKey=searchResult.searchKey

        val keyboardController = LocalSoftwareKeyboardController.current
        LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState){
            // Rows are keyed by zuid so each row keeps its state when the list changes, which
            // means zuids must be unique within the list.
            items(
                count = users.size,
                key = { users[it].zuid },
                contentType = { users[it] }
            ){
                val item=users[it]
                val presence=presenceMap[item.zuid]
                // Remembering the lambda gives the row the same instance across recompositions
                // until the item, user, context or view model changes.
                val onClick= remember(item,cliqUser,context,searchViewModel) {
                    {
                        searchViewModel.updateSearchToRecent(item)
                        AdvanceSearchItemClickUtil.userClick(
                                cliqUser,
                                item.zuid,
                                chatId = null,
                                item.dName,
                                context)   }}

                UserSearchResultItem(item,presence,cliqUser,onClick)
            }

            // While more results can be loaded, two placeholder rows are added after the real
            // users.
            if (usersCategoryModel.hasMore.value){
                items(2){ SearchShimmerItem() }
            }


            if (!searchViewModel.avoidZiaSearch){
                item{
                    val ziaModifier=Modifier.padding(top=8.dp, bottom = 16.dp)
                    // The search key is read when the lambda is clicked, not when it is
                    // remembered, so a click always sends the current key.
                    val onZiaClick: () -> Unit = remember(cliqUser,context,searchViewModel) {{CliqSdk.cliqUISdkCallBack?.ziaSearchClick(cliqUser,context,searchViewModel.searchKey.value)}}
                    ZiaSearch(ziaModifier, onZiaClick)
                }
            }

        }

        // Hide the keyboard once the user starts scrolling the results
        val scrolling = lazyListState.isScrollInProgress
        // Restarts each time the scroll flag flips, and hides the keyboard only on the change to
        // scrolling.
        LaunchedEffect(scrolling){
            if (lazyListState.isScrollInProgress) keyboardController?.hide()
        }

        LaunchedEffect(searchKey) {
            // scrollToItem suspends until the list is back at the top, so the zuids requested next
            // are taken from the reset position.
            lazyListState.scrollToItem(0)
            searchViewModel.fetchPresenceRequiredZuids(lazyListState.getPresenceZuidsFromUserSearch(presenceMap))
        }

        // Request presence for the visible users after scrolling settles
        LaunchedEffect(key1=lazyListState,key2=keyboardVisible.value) {
            // The effect is also keyed on keyboard visibility, so it restarts when the keyboard
            // shows or hides. Because presenceMap is not a key, the map used is the one captured
            // when the effect last started.
            snapshotFlow { lazyListState.firstVisibleItemIndex }
                .distinctUntilChanged()
                .debounce(350)
                .collectLatest {
                    searchViewModel.fetchPresenceRequiredZuids(lazyListState.getPresenceZuidsFromUserSearch(presenceMap))
                }
        }


    }else {
        // The Zia entry still appears on the empty screen unless the view model turns it off.
        val showZiaSearch = !searchViewModel.avoidZiaSearch
        val onClick: () -> Unit = remember(searchViewModel,context) {{CliqSdk.cliqUISdkCallBack?.ziaSearchClick(searchViewModel.cliqUser,context,searchViewModel.searchKey.value)}}
        EmptyScreen(showEmptyMessage, showZiaSearch, onClick)
    }
}

@Composable
fun UserSearchResultItem(
    userItem: UserSearch,
    presence: TemporaryUserPresence?,
    cliqUser: CliqUser,
    onClick:()->Unit,
) {
    val context= LocalContext.current
    val sCode = presence?.sCode
    val sType = presence?.sType
    // The row data is rebuilt only when the user or its presence codes change; a new cliqUser or
    // context alone keeps the cached value.
    val rememberUiItem = remember(sCode,userItem,sType) {
        mutableStateOf(getSearchUiItemData(context, userItem,sCode,sType,cliqUser))
    }
    SearchUiListItem(cliqUser, 2, rememberUiItem.value,onClick)
}
