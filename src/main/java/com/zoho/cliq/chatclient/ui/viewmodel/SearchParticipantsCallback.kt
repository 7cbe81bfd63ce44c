/*
 * Takes one page of participant search results and ignores it if the scope has ended or the key no
 * longer matches the current query. Matching users are mapped, ranked and appended to the search
 * list. The next token is stored, and when no token remains the full list is copied as the fully
 * loaded result for that key. The view model is notified last.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User
import com.zoho.cliq.chatclient.channel.data.mappers.toMentionSuggestionEntity
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SearchParticipantsCallback(private val scope: CoroutineScope, private val viewModel: ChannelChatSuggestionViewModel) {
    suspend operator fun invoke(
        key: String?,
        nextSetToken: String?,
        userList: List<User>?
    ) {
        if (!scope.isActive) return
        // Only handle if key matches the current active search query
        if (key != null && viewModel.searchQuery == key) {
            // Users whose name starts with the key come first, then names that only contain it,
            // then email matches. For the key "an", "Anna" comes before "Dan".
            userList?.toMentionSuggestionEntity(viewModel.chatData!!.chid)?.let { list ->
                list.sortWith(
                    compareBy<MentionSuggestion> { it.dName?.startsWith(key, true) != true }
                        .thenByDescending { it.dName?.contains(key, true) == true }
                        .thenByDescending { it.email?.startsWith(key, true) == true }
                        .thenByDescending { it.email?.contains(key, true) == true }
                )
                // Ranking applies only within this page, and earlier pages keep their place.
                viewModel.searchList.addAll(list)
            }
            viewModel.searchNextToken = nextSetToken
            // A null or empty token marks the last page.
            if (nextSetToken.isNullOrEmpty()) {
                viewModel.fullyLoadedSearchKey = key
                viewModel.fullyLoadedSearchList.clear()
                viewModel.fullyLoadedSearchList.addAll(viewModel.searchList)
            }
            viewModel.handleSearchParticipants(key)
        }
    }
}
