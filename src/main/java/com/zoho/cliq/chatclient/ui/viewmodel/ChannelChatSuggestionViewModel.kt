/*
 * Supplies @ and # mention suggestions for a channel chat by merging local participant rows from a
 * cursor with team members and org users fetched through ChannelsRepository and kept in
 * ChannelMemberSuggestionCacheImpl. setChatDetails starts collecting the channel's member sync
 * stream. handleMentions resets the search state and launches a dispatch block for each new query.
 * From there, handleChannelParticipantData serves the empty query and handleSearchParticipants
 * serves typed queries, and both end in dispatchResultSet. onPageReachedEnd chooses which source
 * to page next. The methods share searchQuery, the page tokens, searchList and the cached lists,
 * and cancel the previous job before launching a new one so that a stale query cannot dispatch
 * over a newer one.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.database.Cursor
import android.text.Editable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.channel.data.ChannelsRepository
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelMemberSyncData
import com.zoho.cliq.chatclient.chats.data.toMentionSuggestionDomainEntity
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.ChannelMemberSuggestionCacheImpl
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.chats.domain.UserListing
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds channel-specific member syncing, team/org lookups and paging on top of the composer
 * suggestion base; instances are built through ChannelSuggestionViewModelFactory at the end of the
 * class.
 */
class ChannelChatSuggestionViewModel(cliqUser: CliqUser) : ComposerSuggestionViewModel(cliqUser) {
    override fun setChatDetails(chatData: Chat) {
        super.setChatDetails(chatData)
        // Cancels the collector of a previously set chat so that two member-sync streams never
        // update channelMemberSyncData at once. The launched syncMemberData reads chatData!!.chid,
        // so chatData must be non-null when that coroutine runs.
        syncMemberDataJob?.cancel()
        syncMemberDataJob = viewModelScope.launch {
            syncMemberData()
        }
    }

    /**
     * Lazy, so no repository is created until the first fetch or sync needs one.
     */
    internal val channelsRepository by lazy { ChannelsRepository(cliqUser) }
    private var mentionsJob: Job? = null
    private var nextSetFetchJob: Job? = null
    private var syncMemberDataJob: Job? = null
    /**
     * Read once at construction. When true, every local filter in this class matches the query
     * against display names only and never against email.
     */
    private val restrictMail =
        !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
            .isEmailVisibilityEnabled()
    /**
     * Every read goes through ?. with == true / == false, so a null value counts as neither synced
     * nor complete, and it has no next token.
     */
    internal var channelMemberSyncData: ChannelMemberSyncData? = null
    /**
     * Token of the unfiltered participant page currently being fetched. loadMoreParticipants does
     * nothing while this is non-empty, which keeps a second request for the same page from
     * starting.
     */
    var currentNextToken: String? = null
    /**
     * Next-page token for the current query's search. handleMentions resets it on every keystroke,
     * and loadMoreSearchParticipants takes it and nulls it before fetching, so one token is used
     * once.
     */
    var searchNextToken: String? = null
    /**
     * Prefix whose complete result set is held in fullyLoadedSearchList. Longer queries that
     * extend it are filtered locally instead of being searched again.
     */
    var fullyLoadedSearchKey: String? = null
    /**
     * Entry point for every change of the mention query. It clears per-query state, records the
     * new query and editable, and launches the dispatch block on viewModelScope.
     */
    override fun handleMentions(
        mentionedChar: Char,
        query: String,
        cliqUser: CliqUser,
        chatId: String?,
        editable: Editable?,
        chat: Chat?
    ) {
        // Both jobs are cancelled first so that a fetch or next-page load for the previous query
        // cannot finish and dispatch results after the new query is set.
        mentionsJob?.cancel()
        nextSetFetchJob?.cancel()
        this.mentionedChar = mentionedChar
        searchList.clear()
        // An empty query drops the fully loaded cache. Otherwise the cache is kept only while the
        // query still extends its key: with key "jo", "jon" keeps it and "ja" clears it. A null
        // key is compared as "", which every query starts with, so the list is kept.
        if (query == ""){
            fullyLoadedSearchList.clear()
            fullyLoadedSearchKey = null
        }else{
            if(!query.startsWith(fullyLoadedSearchKey?:""))
            {
                fullyLoadedSearchList.clear()
                fullyLoadedSearchKey = null
            }
        }
        // searchQuery has to be set before the launch, because the fetch methods compare their key
        // with it to discard results that belong to an older query.
        searchQuery = query
        this.editable = editable
        searchNextToken = null
        mentionsJob = viewModelScope.launch {
            ChannelMentionsDispatchBlock(mentionedChar, this@ChannelChatSuggestionViewModel, query, cliqUser)()
        }
    }
    /**
     * Suggestions collected for the current query. It is cleared on each handleMentions call and
     * rebuilt from fullyLoadedSearchList when the query extends the fully loaded key.
     */
    internal val searchList = ArrayList<MentionSuggestion>()
    /**
     * Full result set for fullyLoadedSearchKey. It is cleared together with that key.
     */
    internal val fullyLoadedSearchList = ArrayList<MentionSuggestion>()
    internal val channelMemberSuggestionCacheImpl by lazy {
        ChannelMemberSuggestionCacheImpl()
    }

    /**
     * Switches to Main because callers run on Dispatchers.IO, while suggestionData.value is
     * assigned here.
     */
    internal suspend fun dispatchLoadingState() {
        withContext(Dispatchers.Main) {
            suggestionData.value = Result.loading(null)
        }
    }

    /**
     * Marks an org-user request as in progress for this key. If the cache reports a preloaded
     * result-set key, the cached entry is rewritten with a null next token and no network call is
     * made. Otherwise it fetches from the server, and it stores the result and re-runs the search
     * only if the key still equals the current query, ignoring case; a result for an outdated key
     * is dropped.
     */
    private suspend fun fetchOrgUsers(searchKey: String) {
        withContext(Dispatchers.IO) {
            channelMemberSuggestionCacheImpl.updateOrgUsersApiInProgress(searchKey, true)
            val hasResultLoaded =
                (channelMemberSuggestionCacheImpl.fetchPreLoadedStartsWithOrgUsersResultSetKey(
                    searchKey
                )
                    ?.isNotEmpty()) == true

            if (hasResultLoaded) {
                val orgUserSearchData =
                    channelMemberSuggestionCacheImpl.getOrgMembers(searchKey)
                channelMemberSuggestionCacheImpl.insertOrUpdateOrgMembersCache(
                    searchKey,
                    null,
                    orgUserSearchData?.emptyResultSet == true
                )
                return@withContext
            }
            val fetchOrgUsersResponseData = channelsRepository.fetchOrgUsersForMentions(
                chatData!!.chid,
                (chatData as ChannelChat).channelid,
                null,
                searchKey
            )
            // A new query cancels mentionsJob, and its child coroutines with it, so a response
            // that arrives after cancellation is ignored.
            if (!isActive) return@withContext
            if (searchKey.equals(searchQuery, true)) {
                channelMemberSuggestionCacheImpl.insertOrUpdateOrgMembersCache(
                    searchKey,
                    fetchOrgUsersResponseData?.nextToken,
                    fetchOrgUsersResponseData?.usersList?.isEmpty() == true
                )
                handleSearchParticipants(searchKey)
            }
        }
    }
    /**
     * Loads team members for a key, or for the full list when searchKey is null or empty. The
     * result comes from a preloaded cache entry or from the server, is stored under searchKey, and
     * then refreshes the participant view or the search results.
     */
    internal suspend fun fetchTeamMembers(
        searchKey: String?,
        nextSetToken: String? = null,
        dispatchLoading: Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            channelMemberSuggestionCacheImpl.updateTeamUsersApiInProgress(searchKey, true)
            val preLoadedResultSetKey =
                channelMemberSuggestionCacheImpl.fetchPreLoadedStartsWithTeamUsersResultSetKey(
                    searchKey
                )
            // When a preloaded result set exists, its team list is narrowed locally and stored
            // under searchKey with a null next token. The searchKey!! inside the filter means a
            // non-null key is required whenever the cache reports such a set.
            val hasResultLoaded = preLoadedResultSetKey?.isNotEmpty() == true
            if (hasResultLoaded) {
                val teamMemberSearchData =
                    channelMemberSuggestionCacheImpl.getTeamMembers(preLoadedResultSetKey)
                val teamMembersList = teamMemberSearchData?.teamMembersList?.filter {
                    it.dName?.contains(searchKey!!, true) == true || (!restrictMail && it.email?.contains(searchKey!!, true) == true)
                } as ArrayList<MentionSuggestion>?
                channelMemberSuggestionCacheImpl.insertOrUpdateTeamMembersCache(
                    searchKey,
                    null,
                    teamMembersList,
                    teamMembersList.isNullOrEmpty(),
                    true
                )
            } else {
                // The loading state is shown only when the caller asks for it and the key is still
                // the current query, so an outdated fetch does not flash a loader.
                if (dispatchLoading && searchQuery.equals(searchKey, true)) {
                    dispatchLoadingState()
                }
                val fetchTeamMembersResponseData =
                    channelsRepository.fetchTeamChannelMembersForMentions(
                        chatData!!.chid,
                        (chatData as ChannelChat).channelid,
                        nextSetToken,
                        searchKey
                    )
                if (!isActive) return@withContext
                val teamMembersList =
                    ArrayList<MentionSuggestion>()
                // compareBy tries the selectors in order, and each one gives -1 for a match and 1
                // otherwise. For the key "an": "Anna" (name starts with it) sorts before "Joan"
                // (name contains it), which sorts before "Bob" with email "an@…". sortedWith is
                // stable, so ties keep the API order.
                if (searchKey.isNullOrEmpty().not()) {
                    if (fetchTeamMembersResponseData != null)
                        teamMembersList.addAll(fetchTeamMembersResponseData.usersList?.sortedWith(
                            compareBy(
                                {
                                    if (it.dName?.startsWith(
                                            searchKey!!,
                                            true
                                        ) == true
                                    ) -1 else 1
                                }, { if (it.dName?.contains(searchKey!!, true) == true) -1 else 1 },
                                { if (it.email?.startsWith(searchKey!!, true) == true) -1 else 1 },
                                { if (it.email?.contains(searchKey!!, true) == true) -1 else 1 })
                        ) ?: mutableListOf())

                    // The empty flag is set only when a response exists, so a failed call (null)
                    // is never stored as an empty result. The last argument is true only for a
                    // successful follow-up page (non-empty nextSetToken). The empty-key branch
                    // below passes the inverse, which is true for a successful first page.
                    channelMemberSuggestionCacheImpl.insertOrUpdateTeamMembersCache(
                        searchKey,
                        fetchTeamMembersResponseData?.nextToken,
                        teamMembersList,
                        teamMembersList.size == 0 && fetchTeamMembersResponseData != null,
                        !nextSetToken.isNullOrEmpty() && fetchTeamMembersResponseData != null
                    )
                } else {
                    // With no key, members are ordered by display name and then by email, so nulls
                    // come first under compareBy.
                    if (fetchTeamMembersResponseData != null)
                        teamMembersList.addAll(fetchTeamMembersResponseData.usersList?.sortedWith(
                            compareBy({ it.dName }, { it.email })
                        ) ?: mutableListOf())

                    channelMemberSuggestionCacheImpl.insertOrUpdateTeamMembersCache(
                        searchKey,
                        fetchTeamMembersResponseData?.nextToken,
                        teamMembersList,
                        teamMembersList.size == 0 && fetchTeamMembersResponseData != null,
                        nextSetToken.isNullOrEmpty() && fetchTeamMembersResponseData != null
                    )
                    // The participant list is refreshed only if the user's query is still empty
                    // when the fetch finishes.
                    if (searchQuery.isNullOrEmpty())
                        handleChannelParticipantData()
                }
            }
            // Re-runs the search after either path so that newly cached team members reach the UI.
            // This comparison is case-sensitive, while the checks at the top of the method ignore
            // case.
            if (!searchKey.isNullOrEmpty() && !searchQuery.isNullOrEmpty() && searchQuery.equals(
                    searchKey,
                    false
                )
            ) {
                handleSearchParticipants(searchKey)
            }
        }
    }

    /**
     * Builds the unfiltered participant list. If member data is incomplete, it shows only local
     * participants with a bottom loader, or nothing at all when no next token exists. If the data
     * is complete, it picks a listing mode and may include team members.
     */
    internal suspend fun handleChannelParticipantData() {
        withContext(Dispatchers.IO) {
            if (channelMemberSyncData?.hasCompleteData != true) {
                if (channelMemberSyncData?.nextToken.isNullOrEmpty()) {
                    return@withContext
                } else {
                    val userSuggestionCursor = chatSuggestionsRepository.getUserSuggestionCursor(
                        searchQuery ?: "",
                        chatData!!.chid,
                        chatData!!,
                        editable,
                        participants = null,
                        teamMembers = null,
                        includeSpecialMention = false,
                        userListing = UserListing.PARTICIPANTS
                    )
                    if (!isActive) return@withContext
                    dispatchResultSet(
                        combineParticipantAndCursorSuggestion(
                            participantsList = null,
                            suggestionsData = userSuggestionCursor.participantsData,
                            teamMembersList = null
                        ),
                        searchStr = null,
                        showLoaderAtBottom = true
                    )
                    if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.buildLogMessage(
                                LogPurposes.CHANNEL_PARTICIPANTS,
                                LogPurposes.CHANNEL_CHAT_SUGGESTION_VIEW_MODEL,
                                LogPurposes.HANDLE_CHANNEL_PARTICIPANTS,
                                LogPurposes.PART_2,
                                LogPurposes.DATA_DISPATCHED,
                            )
                        )
                    }
                }
            } else {
                // In a channel of type 2 where mentions are not restricted, the cached full team
                // entry decides the listing: no entry gives PARTICIPANTS; an empty or complete
                // result gives ALL; a partial result gives PARTICIPANTS.
                var listing = if (restrictOnlyMentioningParticipants) {
                    UserListing.PARTICIPANTS
                } else {
                    UserListing.ALL
                }
                var teamMembers: ArrayList<MentionSuggestion>? = null

                if (restrictOnlyMentioningParticipants.not() && (chatData as ChannelChat).channeltype == 2) {
                    val teamMemberSearchData =
                        channelMemberSuggestionCacheImpl.getTeamMembers()
                    teamMembers = teamMemberSearchData?.teamMembersList
                    listing = if (teamMemberSearchData == null) {
                        UserListing.PARTICIPANTS
                    } else if (teamMemberSearchData.emptyResultSet) {
                        UserListing.ALL
                    } else if (teamMemberSearchData.hasCompleteData) {
                        UserListing.ALL
                    } else {
                        UserListing.PARTICIPANTS
                    }
                }
                val userSuggestionCursor = chatSuggestionsRepository.getUserSuggestionCursor(
                    searchQuery ?: "",
                    chatData!!.chid,
                    chatData!!,
                    editable,
                    participants = null,
                    teamMembers = teamMembers?.joinToString(",", "(", ")") { "'" + it.zuid + "'" },
                    includeSpecialMention = false,
                    userListing = listing
                )
                // If the listing fell back to participants and the cursor holds at most one row in
                // a type 2 channel, the action is launched on viewModelScope. Because of that it
                // is not cancelled along with this withContext block.
                if (restrictOnlyMentioningParticipants.not() && listing == UserListing.PARTICIPANTS) {
                    if ((userSuggestionCursor.participantsData?.count ?: 0) <= 1) {
                        if ((chatData as ChannelChat).channeltype == 2) {
                            viewModelScope.launch {
                                HandleChannelParticipantDataAction(this@ChannelChatSuggestionViewModel)()
                            }
                        }
                    }
                }
                // The cursor has already been queried at this point; this check only stops a
                // cancelled call from dispatching it.
                if (!isActive) return@withContext
                dispatchResultSet(
                    combineParticipantAndCursorSuggestion(
                        participantsList = null,
                        suggestionsData = userSuggestionCursor.participantsData,
                        teamMembersList = teamMembers
                    ),
                    searchStr = searchQuery,
                    showLoaderAtBottom = channelMemberSyncData?.hasCompleteData == false
                )
                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(
                            LogPurposes.CHANNEL_PARTICIPANTS,
                            LogPurposes.CHANNEL_CHAT_SUGGESTION_VIEW_MODEL,
                            LogPurposes.HANDLE_CHANNEL_PARTICIPANTS,
                            LogPurposes.PART_1,
                            LogPurposes.DATA_DISPATCHED,
                        )
                    )
                }
            }
        }
    }

    /**
     * Searches within a typed key. With complete synced member data, the cursor is queried
     * directly; otherwise the method works from searchList, the fully loaded cache and the server
     * page token. Either path may launch team and org fetches that call back into this method when
     * they finish.
     */
    internal suspend fun handleSearchParticipants(searchKey: String) {
        // This branch requires the sync to be both active and complete; every other state falls
        // through to the partial-data path below.
        if (channelMemberSyncData?.sync == true && channelMemberSyncData?.hasCompleteData == true) {
            var listing = if (restrictOnlyMentioningParticipants) {
                UserListing.PARTICIPANTS
            } else {
                UserListing.ALL
            }

            // getTeamMembersData may lower the listing to PARTICIPANTS when team data for this key
            // is not available yet.
            val teamMembersData =
                if (restrictOnlyMentioningParticipants.not()) getTeamMembersData(
                    searchKey,
                    listing
                ) else null
            val teamMembers = teamMembersData?.mentionSuggestion
            if (teamMembersData != null) {
                listing = teamMembersData.listing
            }
            val userSuggestionCursor = chatSuggestionsRepository.getUserSuggestionCursor(
                searchKey,
                chatData!!.chid,
                chatData!!,
                editable,
                participants = null,
                teamMembers = teamMembers?.joinToString(",", "(", ")") { "'" + it.zuid + "'" },
                includeSpecialMention = false,
                userListing = listing
            )
            // userTypingEnded becomes true only when there are no team members, the listing is
            // PARTICIPANTS and the cursor has zero rows. In that case nothing is dispatched now
            // and the cursor is closed, and the team fetch is started with dispatchLoading so that
            // a loader is shown instead.
            var userTypingEnded = false
            if (teamMembers.isNullOrEmpty() && listing == UserListing.PARTICIPANTS) {
                userTypingEnded = userSuggestionCursor.participantsData?.count == 0
                if (restrictOnlyMentioningParticipants.not()) {
                    viewModelScope.launch {
                        if (hasMoreTeamMemberSearchResultToLoad(true)) {
                            val nextToken =
                                channelMemberSuggestionCacheImpl.getNextToken(searchKey)
                            fetchTeamMembers(searchKey, nextToken, userTypingEnded)
                        }
                    }
                }
            }
            // The org-user fetch runs in its own coroutine while the current results are
            // dispatched immediately. fetchOrgUsers later calls handleSearchParticipants again
            // with the added data.
            if (!userTypingEnded) {
                if (restrictOnlyMentioningParticipants.not()) {
                    viewModelScope.launch {
                        if (hasMoreOrgUsersSearchResultToLoad(true)) {
                            fetchOrgUsers(searchKey)
                        }
                    }
                }
                // This method has no withContext of its own, so the caller's coroutine is checked.
                // If it was cancelled, the cursor is closed instead of being converted.
                if (coroutineContext.isActive) {
                    dispatchResultSet(
                        combineParticipantAndCursorSuggestion(
                            participantsList = null,
                            suggestionsData = userSuggestionCursor.participantsData,
                            teamMembersList = teamMembers
                        ),
                        searchStr = searchKey, showLoaderAtBottom = false
                    )
                } else {
                    userSuggestionCursor.participantsData?.close()
                }
            } else {
                userSuggestionCursor.participantsData?.close()
            }
        } else {
            // The partial-data path. When the key extends fullyLoadedSearchKey, searchList is
            // rebuilt by filtering locally: with the key "ma" and the query "mar", "Mark" and
            // "Omar" are kept and "Sam" is dropped.
            if ((!this.searchQuery.isNullOrEmpty())) {
                if (!fullyLoadedSearchKey.isNullOrEmpty()){
                    if(searchKey.startsWith(fullyLoadedSearchKey?:""))
                    {
                        searchList.clear()
                        val queryList = fullyLoadedSearchList.filter {
                            it.dName?.contains(searchKey, true) == true || (!restrictMail && it.email?.contains(searchKey, true) == true)
                        }
                        searchList.addAll(queryList)
                    }
                }
            }
            // While server pages remain, only searchList is shown, with a bottom loader; the local
            // cursor is not queried until the paging ends.
            if (searchNextToken.isNullOrEmpty().not()) {
                if (coroutineContext.isActive) {
                    dispatchResultSet(
                        searchList,
                        searchStr = searchKey,
                        showLoaderAtBottom = true,
                    )
                }
            } else {
                // OTHERS is the default listing here. The zuids in searchList are passed as the
                // participants argument in the "('11','12')" form; an empty searchList gives "()".
                var listing = UserListing.OTHERS
                val queryList = searchList.toList()
                val queryListStr =
                    queryList.joinToString(",", "(", ")") { "'" + it.zuid + "'" }
                val teamMembersData = getTeamMembersData(searchKey, listing)
                val teamMembers = teamMembersData?.mentionSuggestion
                if (teamMembersData != null) {
                    listing = teamMembersData.listing
                }
                var userTypingEnded = false
                // Unlike the complete-data path, this sets userTypingEnded whenever team members
                // are missing and the listing is PARTICIPANTS, without checking the cursor.
                // Nothing is dispatched until the launched team fetch finishes.
                if (teamMembers.isNullOrEmpty() && listing == UserListing.PARTICIPANTS) {
                    userTypingEnded = true
                    if (restrictOnlyMentioningParticipants.not()) {
                        viewModelScope.launch {
                            if (hasMoreTeamMemberSearchResultToLoad(true)) {
                                val nextToken =
                                    channelMemberSuggestionCacheImpl.getNextToken(searchKey)
                                fetchTeamMembers(searchKey, nextToken, userTypingEnded)
                            }
                        }
                    }
                }
                if (!userTypingEnded) {
                    if (restrictOnlyMentioningParticipants.not()) {
                        viewModelScope.launch {
                            if (hasMoreOrgUsersSearchResultToLoad(true)) {
                                fetchOrgUsers(searchKey)
                            }
                        }
                    }
                    // When mentions are restricted, no cursor is queried, and only searchList plus
                    // any team members are combined.
                    val userSuggestionCursor =
                        if (restrictOnlyMentioningParticipants.not())
                            chatSuggestionsRepository.getUserSuggestionCursor(
                                searchKey,
                                chatData!!.chid,
                                chatData!!,
                                editable,
                                queryListStr,
                                teamMembers = teamMembers?.joinToString(
                                    ",",
                                    "(",
                                    ")"
                                ) { "'" + it.zuid + "'" },
                                includeSpecialMention = false,
                                userListing = listing
                            )
                        else null
                    if (coroutineContext.isActive) {
                        dispatchResultSet(
                            combineParticipantAndCursorSuggestion(
                                participantsList = searchList,
                                suggestionsData = userSuggestionCursor?.participantsData,
                                teamMembersList = teamMembers
                            ),
                            searchStr = searchKey, showLoaderAtBottom = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null when mentions are restricted or the channel type is not 2. Otherwise the entry
     * cached for searchKey is used first. If that entry is missing or incomplete and the full team
     * entry (the variable named with singular "Member") is complete, the full list is filtered
     * locally. If the keyed entry is missing or its API is still running, the listing drops to
     * PARTICIPANTS. Otherwise the partial keyed list is kept with the default listing.
     */
    private fun getTeamMembersData(searchKey: String?, defaultUserListing: UserListing): TeamMembersData? {
        var listing = defaultUserListing
        if (restrictOnlyMentioningParticipants.not()) {
            return if ((chatData as ChannelChat).channeltype == 2) {
                val teamMembersSearchData =
                    channelMemberSuggestionCacheImpl.getTeamMembers(searchKey)
                var teamMembers = teamMembersSearchData?.teamMembersList
                val teamMemberSearchData =
                    channelMemberSuggestionCacheImpl.getTeamMembers()

                if (teamMembersSearchData == null || teamMembersSearchData.hasCompleteData.not()) {
                    if (teamMemberSearchData != null && teamMemberSearchData.hasCompleteData) {
                        teamMembers = teamMemberSearchData.teamMembersList?.filter {
                            it.dName?.contains(searchKey!!, true) == true || (!restrictMail && it.email?.contains(searchKey!!, true) == true)
                        } as ArrayList<MentionSuggestion>?
                    } else if (teamMembersSearchData == null || teamMembersSearchData.isApiInProgress) {
                        listing = UserListing.PARTICIPANTS
                    }
                }
                TeamMembersData(teamMembers, listing)
            } else null
        }
        return null
    }

    /**
     * Inner class, so it holds a reference to the view model; it pairs a team list with the
     * listing mode chosen for it.
     */
    inner class TeamMembersData(
        val mentionSuggestion: ArrayList<MentionSuggestion>?,
        val listing: UserListing
    )

    /**
     * Runs the participant fetch action on IO and passes it the IO coroutine scope.
     */
    internal suspend fun fetchChannelParticipants(searchKey: String?, nextSetToken: String?) {
        withContext(Dispatchers.IO) {
            FetchChannelParticipantsAction(searchKey, this@ChannelChatSuggestionViewModel, nextSetToken)(this)
        }
    }

    /**
     * collect suspends for as long as the stream keeps emitting, so syncMemberDataJob stays active
     * until setChatDetails or the end of viewModelScope cancels it.
     */
    private suspend fun syncMemberData() {
        withContext(Dispatchers.IO) {
            channelsRepository.getChannelMemberSyncDataStream(chatData!!.chid).collect(
                ChannelMemberSyncCollector(this@ChannelChatSuggestionViewModel)
            )
        }
    }

    /**
     * The token is copied and searchNextToken is nulled before the fetch, so a repeated
     * end-of-page event finds no token and does not request the same page twice.
     */
    private fun loadMoreSearchParticipants() {
        if (searchQuery.isNullOrEmpty().not()) {
            if (searchNextToken.isNullOrEmpty().not()) {
                nextSetFetchJob?.cancel()
                nextSetFetchJob = viewModelScope.launch {
                    val nextSetToken = searchNextToken
                    searchNextToken = null
                    fetchChannelParticipants(searchQuery, nextSetToken)
                }
            }
        }
    }

    /**
     * Output order is: special mention entries, then participantsList, then cursor rows. No
     * deduplication is done between the participant list and the cursor rows.
     */
    private fun combineParticipantAndCursorSuggestion(
        participantsList: ArrayList<MentionSuggestion>?,
        suggestionsData: Cursor?,
        teamMembersList: ArrayList<MentionSuggestion>?
    ): ArrayList<MentionSuggestion> {

        val list = ArrayList<MentionSuggestion>()

        // Cursor rows are converted using the user's name configuration and the team list passed
        // in.
        val cursorSuggestionData = if (suggestionsData == null) {
            null
        } else {
            suggestionsData.toMentionSuggestionDomainEntity(
                ContactsDataHelper.getUserNameConfig(cliqUser),
                teamMembersList
            )
        }

        // The empty branch means special mentions are added only when at least one real suggestion
        // exists.
        if (participantsList.isNullOrEmpty() && cursorSuggestionData.isNullOrEmpty()) {
        } else {
            // This is 0 only for a chat that is neither a ChannelChat nor a custom group and has
            // pcount ≤ 2, such as a two-person chat; any ChannelChat gives 1.
            val channelSize = if (chatData!!.pcount <= 2 && chatData !is ChannelChat && chatData?.isCustomGroup != true) 0 else 1
            // A channel needs permission 10 from PermissionUtil; any other chat type is allowed.
            val havePermission = if (chatData is ChannelChat) {
                PermissionUtil.isUserHasPermission(
                    (chatData as ChannelChat).channel,
                    10
                )
            } else {
                true
            }
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isSpecialMentionEnabled && channelSize != 0 && havePermission) {
                val participantsSuggestionDisplayName = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.getSpecialMentionDisplayName("participants")
                // Both entries match the query against their display names, case-sensitively. An
                // empty query matches both.
                if (participantsSuggestionDisplayName.startsWith(searchQuery?: "",false)) {
                    list.add(
                        MentionSuggestion(
                            6,
                            -1,
                            "0",
                            "participants",
                            participantsSuggestionDisplayName,
                            "0",
                        )
                    )
                }
                val availableSuggestionDisplayName = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.getSpecialMentionDisplayName("available")
                if (availableSuggestionDisplayName.startsWith(searchQuery ?: "",false)) {
                    list.add(
                        MentionSuggestion(
                            7,
                            -1,
                            "0",
                            "available",
                            availableSuggestionDisplayName,
                            "0",
                        )
                    )
                }
            }

        }
        // Appended after any special entries, so the special entries always stay at the top of the
        // list.
        if (!participantsList.isNullOrEmpty()) {
            list.addAll(participantsList)
        }

        if (!cursorSuggestionData.isNullOrEmpty()) {
            list.addAll(cursorSuggestionData)
        }
        return list
    }

    /**
     * Requests the next unfiltered participant page. It does nothing while a page token is still
     * outstanding, or when sync is off or has no next token.
     */
    private fun loadMoreParticipants() {
        if (currentNextToken.isNullOrEmpty().not()) {
            return
        }
        if (channelMemberSyncData?.nextToken.isNullOrEmpty()
                .not() && channelMemberSyncData?.sync == true
        ) {
            nextSetFetchJob?.cancel()
            // The token is recorded before the launch, and this is what blocks re-entry through
            // the early return above.
            currentNextToken = channelMemberSyncData?.nextToken
            nextSetFetchJob = viewModelScope.launch {
                fetchChannelParticipants(null, currentNextToken)
            }
        }
    }

    /**
     * Chooses which source to page, in priority order: search pages, team-member search (skipped
     * for '#' mentions), org users, participants, and the full team list. A '#' mention with team
     * search pending falls through the same org, participant and team chain.
     */
    override fun onPageReachedEnd() {
        if (hasMoreSearchToLoad()) {
            loadMoreSearchParticipants()
        } else if (restrictOnlyMentioningParticipants.not() && hasMoreTeamMemberSearchResultToLoad()) {
            if (mentionedChar != null && mentionedChar == '#') {

            } else {
                viewModelScope.launch {
                    val nextToken =
                        channelMemberSuggestionCacheImpl.getNextToken(searchQuery)
                    fetchTeamMembers(searchQuery, nextToken)
                }
                // Returns so that the org and participant loads below are not started in the same
                // call.
                return
            }
            if (restrictOnlyMentioningParticipants.not() && hasMoreOrgUsersSearchResultToLoad()) {
                viewModelScope.launch {
                    searchQuery?.let {
                        fetchOrgUsers(it)
                    }
                }
            } else if (hasMoreToLoad()) {
                loadMoreParticipants()
            } else if (restrictOnlyMentioningParticipants.not() && hasMoreTeamMembersToLoad()) {
                viewModelScope.launch {
                    val nextToken = channelMemberSuggestionCacheImpl.getNextToken(null)
                    fetchTeamMembers(null, nextToken)
                }
            }
        } else if (restrictOnlyMentioningParticipants.not() && hasMoreOrgUsersSearchResultToLoad()) {
            viewModelScope.launch {
                searchQuery?.let {
                    fetchOrgUsers(it)
                }
            }
        } else if (hasMoreToLoad()) {
            loadMoreParticipants()
        } else if (restrictOnlyMentioningParticipants.not() && hasMoreTeamMembersToLoad()) {
            viewModelScope.launch {
                val nextToken = channelMemberSuggestionCacheImpl.getNextToken(null)
                fetchTeamMembers(null, nextToken)
            }
        }
    }

    /**
     * True only for an empty query with active sync in a type 2 channel. chatData must be a
     * ChannelChat, because the cast is unconditional.
     */
    internal fun hasMoreTeamMembersToLoad(): Boolean {
        if (searchQuery.isNullOrEmpty() && channelMemberSyncData?.sync == true) {
            val chat = chatData as ChannelChat
            if (chat.channeltype == 2) {
                return channelMemberSuggestionCacheImpl.hasMoreTeamMembersSearchToLoad(null)
            }
        }
        return false
    }

    /**
     * The unconditional cast requires chatData to be a ChannelChat. The result is false for an
     * empty query or a channel type other than 2.
     */
    internal fun hasMoreTeamMemberSearchResultToLoad(checkIfInitialApiCompleted: Boolean = false): Boolean {
        val chat = chatData as ChannelChat
        if (chat.channeltype == 2) {
            if (searchQuery.isNullOrEmpty().not()) {
                return channelMemberSuggestionCacheImpl.hasMoreTeamMembersSearchToLoad(
                    searchQuery,
                    checkIfInitialApiCompleted
                )
            }
        }
        return false
    }

    /**
     * Org users are paged only while the people download is incomplete; after that the method
     * always returns false.
     */
    private fun hasMoreOrgUsersSearchResultToLoad(checkIfInitialApiCompleted: Boolean = false): Boolean {
        if (ZCUtil.isPeopleDownloadCompleted(cliqUser).not()) {
            return channelMemberSuggestionCacheImpl.hasMoreOrgUsersToLoad(
                searchQuery,
                checkIfInitialApiCompleted
            )
        }
        return false
    }


    /**
     * More search pages exist only when a query is set and the server has returned a next token.
     */
    override fun hasMoreSearchToLoad(): Boolean {
        return searchQuery.isNullOrEmpty().not() && searchNextToken.isNullOrEmpty().not()
    }

    /**
     * True only for an empty query, no page in flight, an active sync and a pending sync token,
     * which are the same conditions loadMoreParticipants checks.
     */
    override fun hasMoreToLoad(): Boolean {
        return searchQuery.isNullOrEmpty() && currentNextToken.isNullOrEmpty() && channelMemberSyncData?.nextToken.isNullOrEmpty()
            .not() && channelMemberSyncData?.sync == true
    }

    class ChannelSuggestionViewModelFactory(private val cliqUser: CliqUser) :
        ViewModelProvider.Factory {
        /**
         * Any requested class that ChannelChatSuggestionViewModel cannot be assigned to throws
         * IllegalArgumentException; otherwise the new instance is cast to T without a check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(ChannelChatSuggestionViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return ChannelChatSuggestionViewModel(cliqUser) as T
        }
    }

}
