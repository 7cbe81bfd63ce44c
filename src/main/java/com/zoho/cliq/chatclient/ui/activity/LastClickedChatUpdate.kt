/*
 * Reruns message handling for the last clicked chat, skipping a null or empty id.
 */
package com.zoho.cliq.chatclient.ui.activity

internal fun ChatHistoryFragmentKt.updateLastClickedChat() {

    val chatId: String? = lastClickedChatId
        ?.takeIf { it.isNotEmpty() }

    if (chatId != null) {
        handleMessageUpdate(chatId)
    }
}
