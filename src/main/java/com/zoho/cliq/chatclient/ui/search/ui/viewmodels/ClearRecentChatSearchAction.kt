/*
 * Forgets a chat's recent searches; a null chat id does nothing.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

internal suspend fun SearchViewModel.clearRecentChatSearch(chatId: String?) {
    chatId?.let {
        globalSearchRepository.clearRecentChatSearch(cliqUser, it)
    }
}
