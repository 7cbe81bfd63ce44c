/*
 * Click handler for a chat row in the all-results search, built as a () -> Unit so it can be
 * passed directly as an onClick callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

internal class AllSearchChatClick(
    private val searchViewModel: SearchViewModel,
    private val chat: ChatSearch,
    private val cliqUser: CliqUser,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // Stores the chat as a recent search, then opens it through the shared chat-click helper
        // using its chat id, title and chat type.
        searchViewModel.updateSearchToRecent(chat)
        AdvanceSearchItemClickUtil.chatClick(
            cliqUser = cliqUser,
            chatId = chat.chatId,
            title = chat.title,
            cType = chat.cType,
            context = context
        )
    }
}
