/*
 * Supplies mention and hashtag suggestions for the composer of a non-channel chat. Each
 * handleMentions call cancels the previous lookup and stores the character, query and editable on
 * the base model. It then queries the suggestions repository on IO and dispatches the converted
 * result. The paging hooks report nothing more to load and do nothing.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.text.Editable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.toMentionSuggestionDomainEntity
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.UserListing
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.utils.remote.GetORGUsersInfoUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatSuggestionViewModel(cliqUser: CliqUser) : ComposerSuggestionViewModel(cliqUser) {

    /**
     * Holds the latest lookup so that a newer keystroke can cancel it.
     */
    private var mentionsJob: Job? = null

    class ChatSuggestionViewModelFactory(private val cliqUser: CliqUser) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this view model class, or a supertype of it, can be built; any other class
            // throws.
            if (modelClass.isAssignableFrom(ChatSuggestionViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ChatSuggestionViewModel(cliqUser) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    override fun hasMoreToLoad(): Boolean {
        return false
    }

    override fun hasMoreSearchToLoad(): Boolean {
       return false
    }


    override fun onPageReachedEnd() {

    }


    override fun handleMentions(
        mentionedChar: Char, query: String, cliqUser: CliqUser, chatId: String?,
        editable: Editable?, chat: Chat?
    ) {
        // Cancelling first keeps a slower, older query from dispatching its results after a newer
        // one.
        mentionsJob?.cancel()
        super.mentionedChar = mentionedChar
        super.searchQuery = query
        super.editable = editable

        mentionsJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (!isActive) return@withContext
                if (mentionedChar == '@') {
                    // Lists only participants or all users, depending on
                    // restrictOnlyMentioningParticipants.
                    val chatSuggestionData = chatSuggestionsRepository.getUserSuggestionCursor(
                        query, chatId, chat, editable, null, null, true,
                        if (restrictOnlyMentioningParticipants) UserListing.PARTICIPANTS else UserListing.ALL
                    )
                    // The repository call may take long, so a job cancelled meanwhile skips
                    // conversion and dispatch.
                    if (!isActive) return@withContext
                    val data =
                        if (chatSuggestionData.participantsData != null) chatSuggestionData.participantsData?.toMentionSuggestionDomainEntity(
                            ContactsDataHelper.getUserNameConfig(cliqUser)
                        ) else null
                    // Too few local matches: fetch matching users of the organisation as well
                    if (!restrictOnlyMentioningParticipants && (data?.size ?: 0) < 3) {
                        // Example: two local matches, or null data counted as zero, trigger the
                        // organisation lookup, while five matches do not.
                        GetORGUsersInfoUtil().execute(
                            cliqUser, null, query, true, null, true
                        )
                    }
                    // Dispatches the stored searchQuery with the data, which is null when the
                    // repository gave no participant data.
                    dispatchResultSet(data, searchQuery, false)
                } else super.handleHashTags(cliqUser, query)
                if (!isActive) return@withContext
            }
        }
    }


}
