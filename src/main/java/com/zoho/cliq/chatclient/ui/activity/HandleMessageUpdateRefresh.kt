package com.zoho.cliq.chatclient.ui.activity

fun handleMessageUpdateRefresh(fragment: ChatHistoryFragmentKt, lastClickedChatId: String?) {
    fragment.handleMessageUpdate(lastClickedChatId)
}
