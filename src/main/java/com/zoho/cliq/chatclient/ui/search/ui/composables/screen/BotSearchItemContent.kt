/*
 * Renders one bot search result as a lazy-list item: invoke picks the BotSearch at index, keeps
 * one remembered AllSearchBotClick for it, and passes the item, user and handler to
 * BotSearchResultItem.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal class BotSearchItemContent (
    private val items: List<BotSearch>,
    private val cliqUser: CliqUser,
    private val searchViewModel: SearchViewModel,
    private val context: Context,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items; itemScope is not used.
        val item = items.get(index)
        // The click handler is remembered and rebuilt only when a captured value changes
        val onClick = remember(searchViewModel, item, cliqUser, context) {
            AllSearchBotClick(searchViewModel, item, cliqUser, context)
        }
        BotSearchResultItem(item, cliqUser, onClick)
    }
}
