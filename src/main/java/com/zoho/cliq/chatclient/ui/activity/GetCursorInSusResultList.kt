package com.zoho.cliq.chatclient.ui.activity

import com.zoho.cliq.chatclient.chathistory.ChatHistoryFetcherKt
import com.zoho.cliq.chatclient.chathistory.domain.entities.ChatHistoryData

suspend fun getCursorInSusResultList(
    isSearch: Boolean,
    fragment: ChatHistoryFragmentKt,
    count: Int,
    onMainThread: Boolean
): ChatHistoryData {
    return if (isSearch) {
        ChatHistoryFetcherKt.queryChatHistoryByStateInSus(
            fragment.cliqUser?.zuid ?: "",
            fragment.searchmsg,
            fragment.currentState,
            count,
            fragment.listThreads,
            fragment.loadOnlyUnreadChats
        )
    } else {
        val chatIds: ArrayList<String>? =
            if (fragment.isChatCategoriesEnabled() && fragment.folderID.isNotEmpty()) {
                fragment.pinViewModel?.getChatsInPinFolder(fragment.folderID)?.let { ArrayList(it) }
            } else {
                null
            }
        ChatHistoryFetcherKt.getChatHistoryByStateInSus(
            fragment.cliqUser?.zuid ?: "",
            fragment.currentState,
            count,
            fragment.loadOnlyUnreadChats,
            chatIds,
            fragment.listThreads,
            onMainThread
        )
    }
}
