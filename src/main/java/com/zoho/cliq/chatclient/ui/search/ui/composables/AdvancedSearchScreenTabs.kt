/*
 * Shows the advanced search tabs by handing the view model to SearchTabLayoutViewPager.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

@Composable
fun AdvancedSearchScreenTabs(
    searchViewModel: SearchViewModel
) {
    SearchTabLayoutViewPager(searchViewModel)
}
