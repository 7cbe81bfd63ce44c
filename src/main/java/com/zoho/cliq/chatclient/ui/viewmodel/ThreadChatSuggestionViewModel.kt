/*
 * Serves @-mention and hashtag suggestions for a thread's composer. handleMentions cancels any
 * earlier lookup and, on an IO coroutine, sends hashtag queries to the base class. For mentions,
 * it runs fetchAndUpdateMentions at once when the thread's followers are stored. Otherwise it
 * starts one follower fetch and parks the lookup in onFollowersSynced until the fetch's callback
 * runs it. followerFetchLock guards the in-progress flag and the parked lookup, so overlapping
 * keystrokes share one fetch and only the newest parked lookup runs. fetchAndUpdateMentions merges
 * matching followers with other users read from a cursor, puts special mentions in front, and
 * dispatches the list.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.database.Cursor
import android.text.Editable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.data.toMentionSuggestionDomainEntity
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.chats.domain.UserListing
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.daos.ThreadDataDao
import com.zoho.cliq.chatclient.utils.ThreadUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ThreadChatSuggestionViewModel(cliqUser: CliqUser): ComposerSuggestionViewModel(cliqUser) {

    val threadDataDao: ThreadDataDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).threadDataDao()
    /**
     * Set to true by the fetch branch of handleMentions and back to false in the fetch callback;
     * this class reads and writes it only under followerFetchLock.
     */
    var isThreadFollowerFetchApiInProgress=false

    /**
     * Coroutine of the latest mention or hashtag lookup; each new handleMentions call cancels it
     * before launching the next one.
     */
    private var mentionsJob: Job? = null

    /**
     * Guards isThreadFollowerFetchApiInProgress and onFollowersSynced, which both the mention
     * coroutine and the fetch callback's coroutine touch from IO threads.
     */
    private val followerFetchLock = Any()

    override fun handleMentions(
        mentionedChar: Char,
        query: String,
        cliqUser: CliqUser,
        chatId: String?,
        editable: Editable?,
        chat: Chat?,
    ) {
        // Without both a chat id and a chat nothing happens, and an earlier job is not cancelled
        // either.
        if (chatId != null && chat != null) {
            mentionsJob?.cancel()
            this.mentionedChar = mentionedChar
            this.searchQuery = query
            this.editable = editable
            // Drops a lookup parked by an earlier query, so a later hashtag query or synced path
            // does not leave a stale mention lookup for the fetch callback to run.
            synchronized(followerFetchLock) { onFollowersSynced = null }
            mentionsJob = viewModelScope.launch(Dispatchers.IO) {
                if (mentionedChar != '@') {
                    super.handleHashTags(cliqUser, query)
                }else {
                    // Built outside the lock: a suspend call may not stand inside synchronized.
                    val lookup: suspend () -> Unit = {
                        fetchAndUpdateMentions(query, cliqUser, chatId, editable, chat)
                    }
                    // When a fetch is already running, this query's lookup only replaces the
                    // parked one, and the running fetch's callback will run it.
                    if (synchronized(followerFetchLock) {
                            isThreadFollowerFetchApiInProgress.also { inProgress ->
                                if (inProgress) {
                                    onFollowersSynced = lookup
                                }
                            }
                        }) {
                        suggestionData.postValue(Result.loading())
                    } else if (threadDataDao.isThreadFollowersSynced(chatId) ?.let { it != true } != false) {
                        // Followers are not synced yet: fetch them first and run the mention lookup once done
                        suggestionData.postValue(Result.loading())
                        // The old flag value is negated after the flag is set to true, so only the
                        // first caller gets true and sends a request; a caller racing in here
                        // parks its lookup but sends no second request.
                        val startFetch = synchronized(followerFetchLock) {
                            onFollowersSynced = lookup
                            !isThreadFollowerFetchApiInProgress.also { isThreadFollowerFetchApiInProgress = true }
                        }
                        if (startFetch) ThreadUtil.getThreadFollowersList(cliqUser, chatId) {
                            // The callback runs in a new coroutine on Dispatchers.IO; a coroutine
                            // is needed because onFollowersSynced is suspend.
                            viewModelScope.launch(Dispatchers.IO) {
                                // The flag is cleared and the parked lookup is read together under
                                // the lock, then invoked outside it because it suspends.
                                synchronized(followerFetchLock) {
                                    isThreadFollowerFetchApiInProgress = false
                                    onFollowersSynced
                                }?.invoke()
                            }
                        }
                    } else {
                        // Reached only when isThreadFollowersSynced returns exactly true; a null
                        // result, like false, takes the fetch branch above.
                        fetchAndUpdateMentions(
                            query,
                            cliqUser,
                            chatId,
                            editable,
                            chat
                        )

                    }
                }
            }
        }
    }
    /**
     * Mention lookup waiting for a follower fetch; it is set under followerFetchLock and is
     * cleared only by the next handleMentions call, not after it runs.
     */
    private var onFollowersSynced: (suspend () -> Unit) ?=null

    suspend fun fetchAndUpdateMentions(
        query: String,
        cliqUser: CliqUser,
        chatId: String,
        editable: Editable?,
        chat: Chat?,
    ) {
        val participantList = ThreadUtil.getThreadFollowersMention(
            cliqUser,
            query,
            chatId,
        )
        // Builds a quoted, parenthesised list for the cursor query; for example, zuids 11 and 42
        // give ('11','42'). With no matching followers it is null rather than ().
        val zuids =
            if (participantList.isNotEmpty()) participantList.map { it.zuid }
                .joinToString(separator = ",", prefix = "(", postfix = ")") { "'$it'" } else null
        // When restrictOnlyMentioningParticipants is set, only followers are suggested and no
        // cursor is queried.
        val suggestionDataCursor = if(!restrictOnlyMentioningParticipants){
            chatSuggestionsRepository.getUserSuggestionCursor(
                query,
                chatId,
                chat,
                editable,
                zuids,
                null,
                false,
                UserListing.OTHERS
            )
        } else {
            null
        }
        val suggestionData = combineParticipantAndCursorSuggestion(
            participantList,
            suggestionDataCursor?.participantsData,
        )
        dispatchResultSet(suggestionData, query, false)
    }


    /**
     * There is no paging: all suggestions come from one lookup, so both load-more checks report
     * false.
     */
    override fun onPageReachedEnd() {

    }

    override fun hasMoreToLoad(): Boolean = false

    override fun hasMoreSearchToLoad(): Boolean = false

    class ThreadSuggestionViewModelFactory( private val cliqUser: CliqUser) : ViewModelProvider.Factory {

        /**
         * Builds only this class or a supertype of it; any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ThreadChatSuggestionViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ThreadChatSuggestionViewModel(cliqUser) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    private fun combineParticipantAndCursorSuggestion(
        participantsList: List<MentionSuggestion>?,
        suggestionsData: Cursor?,
    ): List<MentionSuggestion> {
        val combinedList = mutableListOf<MentionSuggestion>()

        // Cursor rows become MentionSuggestion items using the user's name display setting; the
        // value is null when there is no cursor.
        val cursorSuggestionAdapted =
            suggestionsData?.toMentionSuggestionDomainEntity(
                ContactsDataHelper.getUserNameConfig(
                    cliqUser,
                ), null
            )

        // Special mentions are added only when there is at least one real suggestion, so an empty
        // result stays empty.
        if (participantsList?.isNotEmpty() == true || cursorSuggestionAdapted?.isNotEmpty() == true) {
            val clientSyncConfiguration =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

            if(clientSyncConfiguration.isSpecialMentionEnabled) {
                val participantString =
                    clientSyncConfiguration
                        .getSpecialMentionDisplayName("participants")

                // A null or empty query matches both special mentions. Otherwise each is matched by
                // its display name.
                if (participantString.startsWith(searchQuery?:"") || searchQuery?.isEmpty() != false) {
                    // The participants entry uses type 6, zuid "0" and isParticipant -1 instead of
                    // a real user's data. startsWith is case-sensitive, so a non-empty query must
                    // match the start of the display name in the same case.
                    combinedList.add(
                        MentionSuggestion(
                            type = 6,
                            isParticipant = -1,
                            zuid = "0",
                            name = "participants",
                            dName = participantString,
                            scode = "0"
                        )
                    )
                }

                val availableString =
                    clientSyncConfiguration
                        .getSpecialMentionDisplayName("available")

                // Same matching as the participants entry; the available entry uses type 7.
                if (availableString.startsWith(searchQuery?:"") || searchQuery?.isEmpty() != false) {
                    combinedList.add(
                        MentionSuggestion(
                            type = 7,
                            isParticipant = -1,
                            zuid = "0",
                            name = "available",
                            dName = availableString,
                            scode = "0"
                        )
                    )
                }
            }
        }

        // Final order is special mentions, then followers, then cursor users; this method does not
        // remove duplicates between the two sources.
        participantsList?.let { combinedList.addAll(it) }
        cursorSuggestionAdapted?.let {
            combinedList.addAll(it)
        }
        return combinedList
    }
}
