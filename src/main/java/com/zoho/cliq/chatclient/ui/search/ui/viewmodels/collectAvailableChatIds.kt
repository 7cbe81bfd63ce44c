/*
 * Maps each chat in a chats search result to itself as a key, using zuid for DM chats and chatId
 * otherwise, while cancelling the view model's filter jobs along the way.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsSearchResult

private fun collectAvailableChatIds(chatsResult:ChatsSearchResult,model: SearchViewModel):HashMap<String,String>{

    val availableChatId:HashMap<String, String> = hashMapOf()

    chatsResult.chats.forEachIndexed { index, chatSearch ->
        // cancel and drop the filter job that was at the same position, if any
        model.filterJobs.getOrNull(0).also {
            it?.cancel()
            model.filterJobs.remove(it)
        }
        if (chatSearch is DmChatSearch)
            availableChatId.put(chatSearch.zuid,chatSearch.zuid)
        else {
            availableChatId.put(chatSearch.chatId,chatSearch.chatId)
        }
    }
    return availableChatId
}
