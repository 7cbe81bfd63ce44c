/*
 * Draws one channel row of a lazy search list. invoke takes the item scope and an index, reads
 * that entry from the shared items list, and renders ChannelSearchResultItem with it. The row's
 * click action records the channel as recent and then opens it through the channel-click helper.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

private class ChannelItemContent(
    private val items: List<Any?>,
    private val cliqUser: CliqUser,
    private val searchViewModel: SearchViewModel,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the entry at index is not a ChannelSearch, so this may only
        // be used for indices that hold channel results.
        val searchItem = items[index] as ChannelSearch
        ChannelSearchResultItem(
            channel = searchItem,
            cliqUser = cliqUser,
            onClick = {
                searchViewModel.updateSearchToRecent(searchItem)
                AdvanceSearchItemClickUtil.channelClick(
                    cliqUser = cliqUser,
                    channelId = searchItem.chatId,
                    orgId = searchItem.ocId,
                    channelName = searchItem.name,
                    context = context
                )
            }
        )
    }
}
