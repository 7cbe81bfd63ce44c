/*
 * Renders one collapsible section of the combined search results: a header, a body and an optional
 * divider. The header's click flips the caller-owned collapsedState. The body shows six shimmer
 * placeholders while loading, or else the caller's items followed by an optional load-more button.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AllSearchResultSectionItems(
    modifier: Modifier = Modifier,
    collapsedState: MutableState<Boolean>,
    tabTitle: String,
    isLoading: Boolean = false,
    showDivider: Boolean,
    showLoadMore: Boolean,
    onLoadMoreClicked: () -> Unit = {},
    resultItems: @Composable () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchSectionHeader(
            tabTitle = tabTitle,
            collapsedState = collapsedState
        ) {
            // Header and AllSearchCollapsableSection receive the same state object, so this single
            // toggle is seen by both.
            collapsedState.value = !collapsedState.value
        }
        AllSearchCollapsableSection(
            collapsedState = collapsedState
        ) {
            if (isLoading) {
                // A fixed count of placeholder rows, however many results later arrive.
                repeat(6) {
                    SearchShimmerItem()
                }
            } else {
                resultItems()
                // Load-more can only appear after real items, never alongside the shimmer rows.
                if(showLoadMore) {
                    SearchLoadMoreButton(onClick = onLoadMoreClicked)
                }
            }
        }
        if (showDivider) {
            SearchSectionDivider()
        }
    }
}
