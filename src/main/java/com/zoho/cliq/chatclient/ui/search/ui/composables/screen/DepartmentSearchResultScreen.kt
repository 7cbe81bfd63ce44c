/*
 * Shows the Departments tab of search results, driven by the department state that the view model
 * exposes. While loading it shows a shimmer placeholder. When there are matches it shows a lazy
 * list of departments, with paging shimmers and an optional Zia search entry. Otherwise it falls
 * back to an empty screen. Each row builds its display data once per department and passes taps to
 * the department click helper.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchShimmerItem
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.data.getSearchUiItemData
import com.zoho.cliq.chatclient.ui.search.ui.composables.LazyShimmerBox
import com.zoho.cliq.chatclient.ui.search.ui.composables.SearchUiListItem
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch
import com.zoho.cliq.chatclient.ui.search.ui.composables.borderTop
import com.zoho.cliq.chatclient.ui.search.ui.models.DepartmentsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

@Composable
fun DepartmentSearchResultScreen(showEmpty: Boolean,searchViewModel:SearchViewModel){
    // The cast throws if the tab registered under the Departments id is not a
    // DepartmentsCategoryModel.
    val tab = searchViewModel.getCurrentTabData(SearchTabsType.Departments.id) as DepartmentsCategoryModel
    val departmentSearchState by tab.searchResult.collectAsState()
    val departments=departmentSearchState.departments
    val loaderVisible=departmentSearchState.loaderVisible
    val cliqUser=searchViewModel.cliqUser
    val query = departmentSearchState.searchKey
    val keyboardController =LocalSoftwareKeyboardController.current
    val call = LocalContext.current

    // The loader check comes first, so existing results are hidden while a reload is in progress.
    when{
        loaderVisible -> {
            LazyShimmerBox(modifier =  Modifier.fillMaxSize().
            borderTop(1.dp, MaterialTheme.cliqColors.surface.lineGrey))
        }
        departments.isNotEmpty() -> {
            val lazyColumnState = rememberLazyListState()
            LazyColumn(modifier =  Modifier.fillMaxSize(),
                state=lazyColumnState) {

                // Department ids must be unique here, because LazyColumn rejects duplicate keys.
                items(departments, key = { it.id }) {departmentSearch ->
                    DepartmentResultItem(departmentSearch, cliqUser) {
                        AdvanceSearchItemClickUtil.departmentClick(cliqUser,departmentSearch.id,departmentSearch.name,call)
                    }
                }

                // While more pages are expected, two shimmer rows stand in for the next page at
                // the end of the list.
                if (tab.hasMore.value)
                    items(2) {
                        SearchShimmerItem()
                    }

                if(!searchViewModel.avoidZiaSearch){
                    item{
                        ZiaSearch(modifier = Modifier.padding(top=8.dp,bottom = 16.dp)){
                            // This uses the view model's live search key rather than the query
                            // stored in the result state. If no SDK callback is set, the tap does
                            // nothing.
                            CliqSdk.cliqUISdkCallBack?.ziaSearchClick(cliqUser,call,searchViewModel.searchKey.value)
                        }
                    }
                }
            }

            // Keying on the scroll flag restarts the effect both when scrolling starts and when it
            // stops, but only the start hides the keyboard.
            LaunchedEffect(lazyColumnState.isScrollInProgress) {
                if (lazyColumnState.isScrollInProgress) {
                    keyboardController?.hide()
                }
            }

            // This runs on first display and on every new search key, so a fresh result set always
            // opens at the top.
            LaunchedEffect(query) {
                lazyColumnState.scrollToItem(0)
            }
        }
        else -> {
            // The Zia option is offered here under the same avoidZiaSearch rule as in the list.
            EmptyScreen( showEmpty ,isZiaEnabled = !searchViewModel.avoidZiaSearch){
                CliqSdk.cliqUISdkCallBack?.ziaSearchClick(cliqUser,call,searchViewModel.searchKey.value)
            }
        }
    }

}

@Composable
fun DepartmentResultItem(
    departmentItem : DepartmentSearch,
    cliqUser: CliqUser,
    onClick : () -> Unit
){
    val context = LocalContext.current
    // Keyed on the department, so the item data is rebuilt only when a different department is
    // bound to this row. The state holder is never reassigned.
    val filterChatList = remember(departmentItem) {
        mutableStateOf(getSearchUiItemData(context, departmentItem, null, null, cliqUser))
    }

    SearchUiListItem(
        cliqUser = cliqUser,
        searchUiItemData = filterChatList.value,
        onClick = onClick
    )

}
