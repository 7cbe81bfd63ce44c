/*
 * Moves a channel mention lookup onto the IO dispatcher and passes that coroutine scope to
 * ChannelMentionsSearchBlock, which does the actual search.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import com.zoho.cliq.chatclient.api.CliqUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelMentionsDispatchBlock(
    private val mentionedChar: Char,
    private val model: ChannelChatSuggestionViewModel,
    private val query: String,
    private val cliqUser: CliqUser,
) {
    suspend operator fun invoke() {
        // The caller suspends until the search finishes on IO.
        return withContext(Dispatchers.IO) {
            ChannelMentionsSearchBlock(mentionedChar, model, query, cliqUser)
                .invoke(this)
        }
    }
}
