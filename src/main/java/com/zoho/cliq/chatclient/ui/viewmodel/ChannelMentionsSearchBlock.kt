/*
 * Decides how a mention query inside a channel is answered: from participant data the model
 * already holds, by fetching participants from the server, or through hashtag handling for any
 * character other than '@'. An empty model search query shows the full participant list and
 * continues loading it. A non-empty query is answered locally once the channel member sync is
 * complete, or when it extends the fully loaded key; otherwise it is fetched from the server.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.api.CliqUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ChannelMentionsSearchBlock(
    private val mentionedChar: Char,
    private val model: ChannelChatSuggestionViewModel,
    private val query: String,
    private val cliqUser: CliqUser,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Stops early if the scope running this block was cancelled.
        if (!coroutineScope.isActive) return
        if (mentionedChar == '@') {
            val isChildSearch = !model.searchQuery.isNullOrEmpty()
            if (!isChildSearch) {
                model.handleChannelParticipantData()
                loadRemainingParticipants()
                return
            }
            if (model.channelMemberSyncData?.sync == true && model.channelMemberSyncData?.hasCompleteData == true) {
                model.handleSearchParticipants(query)
                return
            }

            // Example: with fully loaded key "jo", the search query "john" reuses local data,
            // while "ann" does not start with that key and goes to the server.
            if (model.searchQuery.isNullOrEmpty() || (model.fullyLoadedSearchKey.isNullOrEmpty() || model.searchQuery?.startsWith(
                    model.fullyLoadedSearchKey ?: ""
                ) != true)
            ) {
                model.dispatchLoadingState()
                if (model.hasMoreTeamMemberSearchResultToLoad(true)) {
                    model.viewModelScope.launch {
                        HandleMentionsAction(model)()
                    }
                }
                model.fetchChannelParticipants(query, null)
            } else {
                model.handleSearchParticipants(query)
            }
        } else model.handleHashTags(cliqUser, query)
    }

    // Nothing synced yet, or no further page to continue from: show loading and fetch from the start
    private suspend fun loadRemainingParticipants() {

        if (model.channelMemberSyncData == null || (model.channelMemberSyncData?.hasCompleteData == false
                    && model.channelMemberSyncData?.nextToken.isNullOrEmpty())
        ) {
            model.dispatchLoadingState()
            model.fetchChannelParticipants(null, null)
        } else {
            // Data exists but is not yet synced, so it is refetched without showing the loading
            // state.
            if (model.channelMemberSyncData?.sync == false) {
                model.fetchChannelParticipants(null, null)
            }
        }
    }


}
