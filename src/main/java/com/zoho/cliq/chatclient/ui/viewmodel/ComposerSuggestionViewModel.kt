/*
 * Backs the composer's suggestion popup: subclasses and handleHashTags build MentionSuggestion
 * lists and pass them to dispatchResultSet, which refreshes presence for person entries and
 * publishes a success or empty state on suggestionData. Presence lives in a lock-guarded map that
 * dispatchResultSet replaces wholesale and that fetchUserPresence extends through
 * TemporaryUserPresenceManager, whose callback signals userStatusChangeObserver. Hashtags are
 * fetched from the repository when the query has at most one character or the cache is empty.
 * Longer queries are filtered locally from that cache. Both repositories are obtained through Hilt
 * entry points on the application context.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.content.Context
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.data.ChatSuggestionsRepository
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isRestrictOnlyMentioningChatParticipantsEnabled
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.TemporaryUserPresenceManager
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Subclasses supply paging and mention handling; this base implements hashtag suggestions plus the
 * shared publishing and presence plumbing.
 */
abstract class ComposerSuggestionViewModel(val cliqUser: CliqUser): ViewModel() {

    var chatData: Chat? = null
        protected set

    protected val chatSuggestionsRepository: ChatSuggestionsRepository =
        ChatSuggestionsRepository(cliqUser)

    protected var mentionedChar: Char? = null
    internal var searchQuery: String? = null
    protected var editable: Editable? = null

    /**
     * Lazy, but temporaryUserPresenceManager below passes it at construction, so this lookup runs
     * while the view model is being built.
     */
    private val contactsRepository by lazy {
        getContactsRepository(CliqSdk.getAppContext())
    }

    /**
     * Resolved only on the first hashtag fetch that reaches the repository.
     */
    private val hashTagsRepository by lazy {
        getHashTagsRepository(CliqSdk.getAppContext())
    }

    /**
     * Presence from fetchUserPresence is merged into the map without clearing it. A random integer
     * is then pushed so observers get an emission; the value itself is never meaningful.
     */
    private val temporaryUserPresenceManager =
        TemporaryUserPresenceManager(
            { cliqUser },
            contactsRepository,
            viewModelScope
        ) { presenceList ->
            synchronized(_presenceMap) {
                _presenceMap.putAll(presenceList.associateBy { it.zuid })
            }
            userStatusObservable.onNext(Random.nextInt())
        }

    private val userStatusObservable: PublishSubject<Int> by lazy {
        PublishSubject.create()
    }

    /**
     * Emits only the last signal of each 300 ms window, so a burst of presence updates reaches
     * observers as one event.
     */
    val userStatusChangeObserver: Observable<Int> = userStatusObservable.throttleLast(
        300, TimeUnit.MILLISECONDS
    )

    protected val restrictOnlyMentioningParticipants: Boolean

    /**
     * Read once at construction; later changes to the client sync configuration are not seen by
     * this instance.
     */
    init {
        restrictOnlyMentioningParticipants =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isRestrictOnlyMentioningChatParticipantsEnabled()
    }

    /**
     * Single output for the popup: loading, success with the list, or an empty state with a blank
     * message.
     */
    val suggestionData = MutableLiveData<Result<ChatSuggestionData<List<MentionSuggestion>?>?>>()

    /**
     * Keyed by zuid. Every access synchronizes on the map itself, since handleHashTags reaches
     * dispatchResultSet from Dispatchers.IO while the presence callback also writes it.
     */
    private val _presenceMap = HashMap<String, TemporaryUserPresence>()

    /**
     * Holds the last successful repository result, including any create entry with zuid "0". It is
     * emptied before each fetch and set only on success, so a failed fetch leaves it empty and the
     * next query fetches again.
     */
    var hashTagsSuggestionListCache: List<MentionSuggestion> = mutableListOf()

    abstract fun hasMoreToLoad(): Boolean
    abstract fun hasMoreSearchToLoad(): Boolean

    abstract fun onPageReachedEnd()

    abstract fun handleMentions(
        mentionedChar: Char,
        query: String,
        cliqUser: CliqUser,
        chatId: String?,
        editable: Editable?,
        chat: Chat?
    )

    /**
     * Null for any zuid outside the last dispatched set and later fetches.
     */
    fun getUserPresence(zuid: String) = synchronized(_presenceMap) { _presenceMap[zuid] }

    fun fetchUserPresence(zuids: Set<String>) {
        temporaryUserPresenceManager.fetchPresence(zuids)
    }

    /**
     * The presence lookup runs on the caller's dispatcher; only the LiveData write switches to
     * Main. A non-null list replaces the presence map rather than merging, so presence from
     * earlier fetchUserPresence calls is dropped.
     */
    protected suspend fun dispatchResultSet(
        suggestionsList: List<MentionSuggestion>?,
        searchStr: String?,
        showLoaderAtBottom: Boolean
    ) {
        // A leading entry with isParticipant == -1 marks a special mention
        val isSpecialMentionEnabled = suggestionsList.isNullOrEmpty().not()
                && suggestionsList?.get(0)?.isParticipant == -1

        suggestionsList?.let { suggestions ->
            val presenceIds = getUserPresenceIds(suggestions)
            val currentUser = CommonUtil.getCurrentUser()
            val presenceSummeryMap =
                contactsRepository.getPresenceDetailsMap(currentUser, presenceIds)
            synchronized(_presenceMap) {
                _presenceMap.clear()
                _presenceMap.putAll(presenceSummeryMap)
            }
        }

        withContext(Dispatchers.Main) {
            // A null or empty list gives the blank empty state, and an empty searchStr is sent as
            // null.
            suggestionData.value = if ((suggestionsList?.size ?: 0) > 0) {
                Result.success(ChatSuggestionData(
                    suggestionsList,
                    if (searchStr.isNullOrEmpty()) null else searchStr,
                    showLoaderAtBottom, isSpecialMentionEnabled))
            } else {
                Result.emptyState(
                    UiText.DynamicString(""),
                    false
                )
            }
        }
    }

    /**
     * postValue allows any calling thread; the loading result carries no data.
     */
    private suspend fun dispatchLoadingState() {
        withContext(Dispatchers.IO) {
            suggestionData.postValue(Result.loading(null))
        }
    }

    /**
     * Keeps only types 0 and 1 with a non-empty zuid. The set drops duplicates, so a user listed
     * twice is looked up once.
     */
    private fun getUserPresenceIds(suggestions: List<MentionSuggestion>?): List<String> {
        val presenceIds = mutableSetOf<String>()

        suggestions?.forEach {
            if (it.type != 1 && it.type != 0)
                return@forEach

            val zuid = it.zuid
            if (zuid.isNullOrEmpty())
                return@forEach

            presenceIds.add(zuid)
        }

        return presenceIds.toList()
    }


    open fun setChatDetails(chatData: Chat) {
        this.chatData = chatData
    }

    /**
     * Uses setValue, so it must run on the main thread. It publishes the same blank empty state as
     * an empty result.
     */
    fun resetData() {
        suggestionData.value = Result.emptyState(
            UiText.DynamicString(""),
            false
        )
    }

    private fun getContactsRepository(appContext: Context): ContactsRepository {
        return EntryPointAccessors.fromApplication(
            appContext,
            ContactsHelperEntryPoint::class.java
        ).getContactsRepository()
    }

    private fun getHashTagsRepository(appContext: Context): HashTagsRepository {
        return EntryPointAccessors.fromApplication(
            appContext,
            HashTagsHelperEntryPoint::class.java
        ).getHashTagsRepository()
    }

    /**
     * When hashtags are disabled in the client sync configuration this returns without publishing
     * anything, not even loading.
     */
    suspend fun handleHashTags(cliqUser: CliqUser, query: String) {
        withContext(Dispatchers.IO) {
            val isHashTagsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isHashTagsEnabled
            if (!isHashTagsEnabled) return@withContext

            var localList = mutableListOf<MentionSuggestion>()

            // Example: "#d" calls searchTags for "d" and caches the result. "#de" then filters
            // that cache with no repository call, until the query falls back to one character or
            // the cache is empty.
            if (query.length <= 1 || hashTagsSuggestionListCache.isEmpty()) {
                dispatchLoadingState()
                hashTagsSuggestionListCache = mutableListOf()
                val result = if (query.isEmpty())
                    hashTagsRepository.getTopRecentTags(cliqUser)
                else
                    hashTagsRepository.searchTags(cliqUser, query)
                if (result.isSuccess) {
                    var isSearchStringPresent = false
                    // Starts as true, so a create entry is placed before the first result whose
                    // default flag is false and at every later flag change. Only the last position
                    // is kept in createOptionIndex. Example: defaults true, true, false put it at
                    // index 2.
                    var isDefaultOnceOverAlready = true
                    var createOptionIndex: Int? = null
                    if (!result.getOrNull().isNullOrEmpty()) {
                        result.getOrNull()?.map { data ->
                            if (data.name.equals(query)) {
                                isSearchStringPresent = true
                            }
                            // An entry with zuid "0" offers creating the typed tag
                            if (isDefaultOnceOverAlready != data.default && query.length > 1) {
                                localList.add(
                                    MentionSuggestion(
                                        8,
                                        0,
                                        name = query,
                                        zuid = "0"
                                    )
                                )
                                createOptionIndex = localList.size - 1
                            }
                            isDefaultOnceOverAlready = data.default
                            localList.add(
                                MentionSuggestion(
                                    8,
                                    0,
                                    name = data.name,
                                    zuid = data.id.toString()
                                )
                            )
                        }
                    } else {
                        // With no tags found, a query longer than one character gets only the
                        // create entry at index 0. Otherwise the list stays empty and the index
                        // becomes -1.
                        if (query.length > 1) {
                            localList.add(
                                MentionSuggestion(
                                    8,
                                    0,
                                    name = query,
                                    zuid = "0"
                                )
                            )
                        }
                        createOptionIndex = localList.size - 1
                    }
                    // Drops the create entry when a tag with exactly this name exists or nothing
                    // was typed. The catch covers the -1 index left when no entry was added.
                    if (isSearchStringPresent || query.isEmpty()) {
                        try {
                            createOptionIndex?.let {
                                localList.removeAt(it)
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                    // Skipped on failure, so localList stays empty and dispatchResultSet publishes
                    // the empty state.
                    hashTagsSuggestionListCache = localList
                }
            } else {
                // Prefix matching ignores case, but the exact-match check is case-sensitive. A
                // cached "design" therefore still lets "Design" be offered for creation. Cached
                // zuid "0" entries are excluded so an old create entry is not reused.
                var isSearchStringPresent = false
                localList = withContext(Dispatchers.IO) {
                    hashTagsSuggestionListCache
                        .mapNotNull {
                            if (it.name == query) {
                                isSearchStringPresent = true
                            }
                            if (it.name?.startsWith(
                                    query,
                                    ignoreCase = true
                                ) == true && it.zuid != "0"
                            ) it else null
                        }
                        .toMutableList()
                }
                // On this path the create entry always goes first, unlike the fetch path, which
                // places it by the default flag.
                if (!isSearchStringPresent) {
                    localList.add(
                        0,
                        MentionSuggestion(
                            8,
                            0,
                            name = query,
                            zuid = "0"
                        )
                    )
                }
            }

            // Hashtag results never request a bottom loader.
            dispatchResultSet(
                localList,
                query,
                false
            )
        }
    }


    /**
     * Exposes the repositories from the application-wide singleton component so
     * EntryPointAccessors can fetch them without constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ContactsHelperEntryPoint {
        fun getContactsRepository(): ContactsRepository
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HashTagsHelperEntryPoint {
        fun getHashTagsRepository(): HashTagsRepository
    }
}
