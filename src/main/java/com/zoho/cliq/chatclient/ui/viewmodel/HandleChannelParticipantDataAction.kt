/*
 * Asks for another page of team members, with no search key, while more remain.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

class HandleChannelParticipantDataAction(private val viewModel: ChannelChatSuggestionViewModel) {
    suspend operator fun invoke() {
        if (viewModel.hasMoreTeamMembersToLoad()) {
            viewModel.fetchTeamMembers(null)
        }
    }
}
