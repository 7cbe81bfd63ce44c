/*
 * Builds mention suggestions for a group chat composer. On '@' it loads matching chat members on
 * an IO coroutine, may add local cursor matches, and merges them with the special participants and
 * available entries before dispatching. Any other trigger character goes to the base hashtag
 * handling. Each call cancels the previous search and stores the trigger, query and editable, and
 * the merge step later reads the stored query. Paging is switched off, and a nested factory builds
 * the view model for a given user.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.database.Cursor
import android.text.Editable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.chats.data.toMentionSuggestionDomainEntity
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.chats.domain.UserListing
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.local.queries.ChatMembersQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class GroupChatSuggestionViewModel(cliqUser: CliqUser) :
    ComposerSuggestionViewModel(cliqUser) {
    /**
     * Holds the running search so a newer query can cancel it. It is null until the first call
     * with a chat id.
     */
    private var mentionsJob: Job? = null

    override fun handleMentions(
        mentionedChar: Char,
        query: String,
        cliqUser: CliqUser,
        chatId: String?,
        editable: Editable?,
        chat: Chat?
    ) {
        // Without a chat id, nothing is queried and no stored field changes.
        if (chatId == null) {
            return
        }
        // Cancelling first keeps an older search from dispatching after a newer one starts.
        mentionsJob?.cancel()
        this.mentionedChar = mentionedChar
        this.searchQuery = query
        this.editable = editable
        mentionsJob = viewModelScope.launch(Dispatchers.IO) {
            if (mentionedChar == '@') {
                val chatMembers = ChatMembersQueries.getChatMembersSuggestion(
                    cliqUser, query, chatId
                )

                // Builds a quoted id list, so zuids 12 and 34 give ('12','34'). With no members it
                // stays null.
                val participantString = if (chatMembers.isEmpty()) null else
                    chatMembers.map { it.zuid }.joinToString(
                        separator = ",", prefix = "(", postfix = ")", transform = { "'$it'" }
                    )
                val disabledUsers = null
                // The cursor lookup runs only when mentions are not restricted to participants.
                // Otherwise only chat members are offered.
                val suggestions =
                    if (!restrictOnlyMentioningParticipants) chatSuggestionsRepository.getUserSuggestionCursor(
                        query, chatId, chat, editable, participantString, disabledUsers, false, UserListing.OTHERS
                    ) else null

                val combinedSuggestion = combineParticipantAndCursorSuggestion(
                    chatMembers, suggestions?.participantsData
                )
                dispatchResultSet(combinedSuggestion, query, false)
            } else {
                super.handleHashTags(cliqUser, query)
            }
        }
    }

    /**
     * Combines participant and cursor suggestions for mention
     * @param participantsList participants list
     * @param suggestionsData cursor data from local match
     * @return combined {@link MentionSuggestion} list
     */
    internal fun combineParticipantAndCursorSuggestion(
        participantsList: ArrayList<MentionSuggestion>?, suggestionsData: Cursor?
    ): ArrayList<MentionSuggestion> {
        val combinedList = ArrayList<MentionSuggestion>()
        // Rows are converted using the user's name display config. A null cursor leaves this list
        // null.
        val suggestionsList = suggestionsData?.toMentionSuggestionDomainEntity(
            ContactsDataHelper.getUserNameConfig(cliqUser), null
        )

        // Special mentions are added only when at least one member or cursor suggestion exists.
        if (!participantsList.isNullOrEmpty() || !suggestionsList.isNullOrEmpty()) {
            val isCustomGroup = chatData?.isCustomGroup() ?: false
            val currentChat = chatData
            // Channels must pass the permission check with code 10. Every other chat passes.
            val isAnnouncement = if (currentChat is ChannelChat) {
                PermissionUtil.isUserHasPermission(
                    currentChat.channel, 10
                )
            } else true

            val mConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
            if (mConfig.isSpecialMentionEnabled && isCustomGroup && isAnnouncement) {
                val participantsTxt =
                    mConfig.getSpecialMentionDisplayName("participants")
                // This is a case-sensitive prefix match against the stored query.
                if (participantsTxt.startsWith(searchQuery ?: "")) {
                    combinedList.add(
                        MentionSuggestion(
                            6,
                            -1,
                            "0",
                            "participants",
                            participantsTxt,
                            "0"
                        )
                    )
                }

                val availableTxt = mConfig.getSpecialMentionDisplayName("available")
                if (availableTxt.startsWith(searchQuery ?: "")) {
                    combinedList.add(
                        MentionSuggestion(
                            7,
                            -1,
                            "0",
                            "available",
                            availableTxt,
                            "0"
                        )
                    )
                }
            }

        }

        // Special mentions come first, then chat members, then cursor matches. Nothing removes a
        // user who appears in both lists.
        participantsList?.let { combinedList.addAll(it) }
        suggestionsList?.let { combinedList.addAll(it) }

        return combinedList
    }

    /**
     * All results arrive in one batch, so this view model reports no further pages and ignores
     * reaching the end.
     */
    override fun hasMoreSearchToLoad() = false

    override fun hasMoreToLoad() = false

    override fun onPageReachedEnd() {
        //No Op
    }

    /**
     * The factory passes the user to the constructor. Any other requested class throws
     * IllegalArgumentException.
     */
    class GroupChatSuggestionViewModelFactory(private val cliqUser: CliqUser) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GroupChatSuggestionViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST") return GroupChatSuggestionViewModel(this.cliqUser) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
