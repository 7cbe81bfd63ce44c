/*
 * Draws the row at an index from items, skips empty strings, and marks the row as last by
 * comparing the index with list's size.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * item content of LazyList
 */
internal class BulletedListItem(
    private val items: List<String>,
    private val list: List<String>
) {

    @Composable
    internal fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        if (item.isNotEmpty()) {
            // The last row is judged against list, not items. For example, index 2 with a
            // three-entry list is the last row.
            SummaryItem(index == list.size - 1, item)
        }
    }
}
