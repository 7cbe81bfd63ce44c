/*
 * Click handler for a thread row in the all-results search, usable as a () -> Unit onClick
 * callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

internal class AllSearchThreadClick(
    private val searchViewModel: SearchViewModel,
    private val thread: ThreadChatSearch,
    private val cliqUser: CliqUser,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // Saves the thread as a recent search, then opens it through the same chat-click helper
        // used for chats, passing the thread's chat id, title and chat type.
        searchViewModel.updateSearchToRecent(thread)
        AdvanceSearchItemClickUtil.chatClick(
            cliqUser = cliqUser,
            chatId = thread.chatId,
            title = thread.title,
            cType = thread.cType,
            context = context
        )
    }
}
