/*
 * Runs chat-history queries for one Cliq user and reports each outcome through one-shot live
 * events. Most fetch methods first set their observer to loading, then call a use case on the IO
 * dispatcher and post success or error to that observer. fetchLatestChats also reports a global
 * API state to CliqSdk and starts a 3-second timer, using the shared lastStatusReqOn timestamp so
 * that only the newest request changes that state. Presence is handled separately: a
 * TemporaryUserPresenceManager pushes presence lists into a PublishSubject keyed by zuid, and a
 * collector started at construction keeps userPresenceEnabled in step with the org sync
 * configuration.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.ChatApiState
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.chathistory.domain.usecase.FindChatsByUserIdUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetChatHistoryWithRawQueryUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetFailedMessageChIdsUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetLatestChatsByTypeUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetLatestChatsOfAUserUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetMutedChatsUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetOldestChatsByTypeUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetOldestChatsOfAUserUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetThreadChatsUseCase
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.TemporaryUserPresenceManager
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ktx.toFormattedDateTime
import com.zoho.cliq.chatclient.ui.chat.SingleLiveEvent
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Receives its use cases, local data source and contacts repository through constructor injection;
 * contactsRepository is used only to build the presence manager.
 */
class ChatHistoryViewModel @Inject internal constructor(
    private val getMutedChatsUseCase: GetMutedChatsUseCase,
    private val getDraftedChatsUseCase: GetDraftedChatsUseCase,
    private val getThreadChatsUseCase: GetThreadChatsUseCase,
    private val findChatsByUserIdUseCase: FindChatsByUserIdUseCase,
    private val getLatestChatOfAUser: GetLatestChatsOfAUserUseCase,
    private val getOldestChatOfAUser: GetOldestChatsOfAUserUseCase,
    private val getChatHistoryUseCase: GetChatHistoryWithRawQueryUseCase,
    private val getFailedMsgUseCase: GetFailedMessageChIdsUseCase,
    private val localDataSource:ChatHistoryLocalDataSource,
    private val getLatestChatsByTypeUseCase: GetLatestChatsByTypeUseCase,
    private val getOldestChatsByTypeUseCase: GetOldestChatsByTypeUseCase,
    contactsRepository: ContactsRepository,
) : ViewModel() {

    /**
     * Carries the count returned by the latest-chats-by-type query, while the other history
     * observers carry strings.
     */
    val latestChatsObserver : SingleLiveEvent<Result<Int?>> = SingleLiveEvent()
    val latestChatsOfAUserObserver : SingleLiveEvent<Result<String?>> = SingleLiveEvent()
    val chatsByUserIdObserver : SingleLiveEvent<Result<String?>> = SingleLiveEvent()
    val oldestChatsOfAUserObserver : SingleLiveEvent<Result<String?>> = SingleLiveEvent()
    val oldestChatsObserver : SingleLiveEvent<Result<String?>> = SingleLiveEvent()
    val threadChatsObserver = SingleLiveEvent<Result<String?>>()
    val mutedChatsObserver: SingleLiveEvent<Result<String?>> = SingleLiveEvent()
    val draftedChatsObserver: SingleLiveEvent<Result<String?>> = SingleLiveEvent()
    /**
     * Receives the same success payload as the per-user observers and chatsByUserIdObserver, so
     * one listener can react to all of those lookups.
     */
    val ldOperationObserver = SingleLiveEvent<Result<String?>>()
    /**
     * Read once at construction, so the presence manager and the init collector depend on whether
     * a user existed at that moment.
     */
    var cliqUser: CliqUser? = CommonUtil.getCurrentUser()
    /**
     * As a PublishSubject it does not replay values, so a subscriber sees only presence maps
     * emitted after it subscribes.
     */
    private val userStatusObservable: PublishSubject<MutableMap<String, TemporaryUserPresence>> by lazy { PublishSubject.create<MutableMap<String, TemporaryUserPresence>>() }
    var userPresenceEnabled = true
    val userStatusChangeObserver = userStatusObservable
    /**
     * Null when no current user existed at construction, which leaves fetchUserPresence with
     * nothing to do; the getCliqUser lambda reads the field each time it is called.
     */
    private val temporaryUserPresenceManager = cliqUser?.let {
        TemporaryUserPresenceManager(getCliqUser = { cliqUser!! }, contactsRepository, viewModelScope, onPresenceUpdated = { userPresemceList ->
            userStatusObservable.onNext(userPresemceList.associateBy { it.zuid }.toMutableMap())
        })
    }

    /**
     * collectLatest runs for the life of viewModelScope and overwrites userPresenceEnabled on
     * every configuration emission; no collector is started without a user.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            cliqUser?.let {
                ClientSyncManager.getInstance(cliqUser = it).clientSyncConfigurationFlow.collectLatest {
                    userPresenceEnabled = it.orgPresenceEnabled
                }
            }
        }
    }

    /**
     * Fetches user presences for the given ZUIDs.
     * @param zuids Set of ZUIDs to fetch presence for.
     */
    fun fetchUserPresence(zuids: Set<String>) {
        temporaryUserPresenceManager?.fetchPresence(zuids)
    }

    /**
     * Acts as a request token: it holds the start time of the newest fetchLatestChats call, and
     * older calls compare against it before changing the SDK API state.
     */
    val lastStatusReqOn = AtomicLong(0)
    fun fetchLatestChats(cliqUser: CliqUser, chatType: ChatFilter, hstime: Long) {
        Log.d("12282","fetch latest chats by type: ${chatType.filterName}, fromTime: $hstime and time: ${hstime.toFormattedDateTime()}")
        // Muted chats are loaded through fetchMutedChats, so this returns before setting loading
        // or touching the API state.
        if(chatType == ChatFilter.Muted) return
        latestChatsObserver.value = Result.loading()

        val isCompleted = AtomicBoolean(false)
        // The local copy lets each coroutine below check whether a newer request has replaced it.
        val currStatus = System.currentTimeMillis()
        lastStatusReqOn.set(currStatus)
        CliqSdk.updateChatApiState(ChatApiState.LOADING)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = getLatestChatsByTypeUseCase(cliqUser.zuid, chatType, hstime)
                if(result.isSuccess){
                    // Falls back to 0 if no value is present, so a success always posts a number.
                    val result = result.getOrElse { 0 }
                    Log.d("12282","fetch latest chats by type: ${chatType.filterName} is success with count: $result")
                    latestChatsObserver.postValue(Result.success(ZCUtil.getInteger(result)))
                }else{
                    Log.d("12282","fetch latest chats by type: ${chatType.filterName} is failure with message: ${result.exceptionOrNull()?.message}")
                    latestChatsObserver.postValue(Result.error(UiText.DynamicString(result.exceptionOrNull()?.message.toString())))
                }

                // Marked before the state check so the 3-second timer cannot report a timeout for
                // a request that has already finished.
                isCompleted.set(true)
                // Example: request A starts at 1000 and request B at 1500; when A finishes,
                // lastStatusReqOn is 1500, so A leaves the state alone and only B can mark it
                // COMPLETED.
                if(lastStatusReqOn.get() == currStatus){
                    CliqSdk.updateChatApiState(ChatApiState.COMPLETED)
                }
            }catch (e :Exception){
                isCompleted.set(true)
                if(lastStatusReqOn.get() == currStatus){
                    CliqSdk.updateChatApiState(ChatApiState.COMPLETED)
                }
                Log.d("12282","fetch latest chats by type: ${chatType.filterName} is failure with exception: ${e.message}")
                latestChatsObserver.postValue(Result.error(UiText.DynamicString(e.message.toString())))
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        // Runs on viewModelScope's main dispatcher. If neither path has finished after 3000 ms and
        // no newer request has started, it reports TIME_LIMIT_EXCEEDED, and a later completion can
        // still replace that with COMPLETED.
        viewModelScope.launch {
            delay(3000)
            if(!isCompleted.get() && lastStatusReqOn.get() == currStatus){
                CliqSdk.updateChatApiState(ChatApiState.TIME_LIMIT_EXCEEDED)
            }
        }
    }

    /**
     * Reports only through Result. Unlike fetchLatestChats it has no try/catch and does not update
     * the SDK API state.
     */
    fun fetchMutedChats(cliqUser: CliqUser) {

        mutedChatsObserver.value = Result.loading()

        viewModelScope.launch(Dispatchers.IO) {
            val result = getMutedChatsUseCase(cliqUser.zuid)
            if (result.isSuccess) {
                val chats: String = result.getOrElse { "" }

                mutedChatsObserver.postValue(
                    Result.success(chats)
                )
            } else {
                // The error text is the exception message turned into a string, so a missing
                // exception or message becomes the text "null".
                mutedChatsObserver.postValue(
                    Result.error(UiText.DynamicString(result.exceptionOrNull()?.message.toString()))
                )

            }
        }
    }

    fun fetchDraftedChats(cliqUser: CliqUser) {

        draftedChatsObserver.value = Result.loading()

        viewModelScope.launch(Dispatchers.IO) {
            val result = getDraftedChatsUseCase(cliqUser.zuid)
            if (result.isSuccess) {
                val chats: String = result.getOrElse { "" }

                draftedChatsObserver.postValue(
                    Result.success(chats)
                )
            } else {
                draftedChatsObserver.postValue(
                    Result.error(UiText.DynamicString(result.exceptionOrNull()?.message.toString()))
                )

            }
        }
    }

    /**
     * fromTime is passed on unchanged to the thread use case together with the user's zuid.
     */
    fun fetchThreadChats(cliqUser: CliqUser, fromTime: Long) {

        threadChatsObserver.value = Result.loading()

        viewModelScope.launch(Dispatchers.IO) {
            val result = getThreadChatsUseCase(cliqUser.zuid, fromTime)

            if (result.isSuccess) {
                val chats: String = result.getOrElse { "" }
                threadChatsObserver.postValue(
                    Result.success(chats)
                )
            } else {
                threadChatsObserver.postValue(
                    Result.error(UiText.DynamicString(result.exceptionOrNull()?.message.toString()))
                )
            }
        }
    }

    /**
     * toTime bounds the older page, the counterpart to the hstime passed to fetchLatestChats.
     */
    fun fetchOldestChats(
        cliqUser: CliqUser,
        chatType: ChatFilter,
        toTime: Long
    ) {

        oldestChatsObserver.value = Result.loading()

        viewModelScope.launch(Dispatchers.IO) {

            val result = getOldestChatsByTypeUseCase(cliqUser.zuid, chatType, toTime)

            if (result.isSuccess) {
                val chats: String = result.getOrElse { "" }

                Log.d("12282","fetch history oldest chats type: ${chatType.filterName} is success")
                oldestChatsObserver.postValue(
                    Result.success(chats)
                )
            } else {

                Log.d("12282","fetch history oldest chats type: $chatType is failure ${result.exceptionOrNull()?.message}")
                oldestChatsObserver.postValue(
                    Result.error(UiText.DynamicString(result.exceptionOrNull()?.message.toString()))
                )
            }
        }
    }

    /**
     * Sets no loading state and posts nothing on failure, so observers hear only about successful
     * lookups.
     */
    fun findChatsByUserId(cliqUser: CliqUser, queryStr: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = findChatsByUserIdUseCase(cliqUser.zuid, queryStr, userId)

            if (result.isSuccess) {
                val chats: String = result.getOrElse { "" }
                ldOperationObserver.postValue(
                    Result.success(chats)
                )
                // The same string goes to both ldOperationObserver and chatsByUserIdObserver.
                chatsByUserIdObserver.postValue(
                    Result.success(chats)
                )
            }
        }
    }

    /**
     * The use case takes userId before fromTime, the reverse of this method's parameter order. A
     * failure is only logged and is not posted to any observer.
     */
    fun fetchLatestChatsOfAUser(cliqUser: CliqUser, fromTime: Long, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val result = getLatestChatOfAUser(cliqUser.zuid, userId, fromTime)

            if (result.isSuccess) {
                LogMessage.v("fetchLatestChatsOfAUser success $result")
                val chats = result.getOrElse { "" }
                ldOperationObserver.postValue(Result.success(chats))
                latestChatsOfAUserObserver.postValue(Result.success(chats))
            } else {
                LogMessage.v("fetchLatestChatsOfAUser failure ${result.exceptionOrNull()?.message}")
            }

        }
    }

    /**
     * Like the other per-user lookups, it reports success to both ldOperationObserver and its own
     * observer and stays silent on failure.
     */
    fun fetchOldestChatsOfAUser(cliqUser: CliqUser, toTime: Long, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val result = getOldestChatOfAUser(cliqUser.zuid, userId, toTime)

            if (result.isSuccess) {
                val chats: String = result.getOrElse { "" }
                ldOperationObserver.postValue(
                    Result.success(chats)
                )
                oldestChatsOfAUserObserver.postValue(Result.success(chats))
            }
        }
    }

    /**
     * Calls the use case directly on the caller's thread and returns its result rather than
     * posting it.
     */
    fun getFailedMsgChIds(cliqUser: CliqUser) = getFailedMsgUseCase(cliqUser.zuid)

    /**
     * rawQuery is passed through unchanged, and the query runs on the caller's thread.
     */
    fun getChatHistories(cliqUser: CliqUser, rawQuery: String) = getChatHistoryUseCase(cliqUser.zuid, rawQuery)


    /**
     * Reads every chat member from the user's Room database on the IO dispatcher and only logs the
     * count; the list is not posted or returned.
     */
    fun getChatMembers(cliqUser: CliqUser) {
        viewModelScope.launch(Dispatchers.IO) {

            val chatMembers = localDataSource.getDatabase(cliqUser).roomChatMemberDao().getAllChatMembers()

            LogMessage.v("List fetched:: ${chatMembers.size}")

        }
    }
}
