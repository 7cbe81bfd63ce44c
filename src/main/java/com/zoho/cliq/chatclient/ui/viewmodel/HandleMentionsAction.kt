/*
 * Continues the active mention search with the next page, using the next token cached for the
 * current query.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

class HandleMentionsAction(private val viewModel: ChannelChatSuggestionViewModel) {
   suspend operator fun invoke() {
        val nextSetToken =  viewModel.channelMemberSuggestionCacheImpl.getNextToken(viewModel.searchQuery)
        viewModel.fetchTeamMembers(viewModel.searchQuery, nextSetToken)
    }
}
