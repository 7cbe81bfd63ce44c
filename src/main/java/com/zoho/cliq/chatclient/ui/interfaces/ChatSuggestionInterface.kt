/*
 * Feeds chat suggestions with keyboard, mention and cache state, plus an input hook.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.chats.ChatCache

interface ChatSuggestionInterface {
    fun onHandleInput(unfurlType: String?)
    fun getChatCacheData(): ChatCache?
    fun isKeyBoardVisible(): Boolean
    fun isMentionsAllowed(): Boolean

}
