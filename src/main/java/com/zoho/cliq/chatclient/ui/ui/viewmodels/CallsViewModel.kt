/*
 * Drives the call-history screens for four tabs (All, MissedCall, Events, LiveEvents) and the
 * detail screens for a call, meeting or bot alert. Remote data comes in through the sync and fetch
 * use cases. Each tab's rows reach the UI through a use-case flow, which is collected into Compose
 * state and into the matching internal FromDB list. syncCalls picks the sync cursor for a tab and
 * starts observing that tab's rows. fetchCalls pages older rows using the last row of that list,
 * so it may only run once that list holds at least one row. Loading flags and current/previous ID
 * pairs drop repeated requests for the same tab, meeting or session while one is in flight.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.CallApiPref
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.local.entities.BotAction
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.CallsData
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.calls.domain.usecase.FetchCallsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.FetchLiveEventParticipantsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.FetchParticipantsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetCallsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetEventUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetLiveEventParticipantsCountUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetLiveEventsParticipantsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetLiveEventsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetMissedCallUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetParticipantsCountUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.GetParticipantsUseCase
import com.zoho.cliq.chatclient.calls.domain.usecase.SyncCallsUseCase
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Reads the "currentuser" and "isStartCall" keys from the saved state, so navigation must put them
 * there under exactly these names.
 */
class CallsViewModel @Inject constructor(savedStateHandle : SavedStateHandle) : ViewModel() {

    val currentUser : CliqUser
    /**
     * Shared by the repository and by syncCalls, which reads this tab's row counts and stored sync
     * times from it directly.
     */
    private val localDataSource = CallsLocalDataSource()
    internal val callsRepository : CallsRepository = CallsRepository(localDataSource)
    val getParticipantsSize = GetParticipantsCountUseCase(callsRepository)
    val getLiveEventParticipantsSize = GetLiveEventParticipantsCountUseCase(callsRepository)
    val fetchCalls = FetchCallsUseCase(callsRepository)
    val syncCalls = SyncCallsUseCase(callsRepository)
    val fetchParticipants = FetchParticipantsUseCase(callsRepository)
    val fetchLiveEventParticipants = FetchLiveEventParticipantsUseCase(callsRepository)
    internal val getCalls = GetCallsUseCase(callsRepository)
    val getMissedCalls = GetMissedCallUseCase(callsRepository)
    val getEvents = GetEventUseCase(callsRepository)
    val getLiveEvents = GetLiveEventsUseCase(callsRepository)
    val getParticipants = GetParticipantsUseCase(callsRepository)
    val getLiveEventsParticipants = GetLiveEventsParticipantsUseCase(callsRepository)

    /**
     * Computed once in init from the user's module configuration and not refreshed afterwards.
     */
    val isStartMeetingVisible : Boolean

    /**
     * Defaults to false when the key is absent; when true, init preloads the contact list with an
     * empty query.
     */
    private val isStartCall : Boolean
    /**
     * Starts true; fetchCalls sets it to true while a page is loading and to false once that page
     * has been stored and observed.
     */
    private val _lastElementLoader = mutableStateOf(true)
    val lastElementLoader : State<Boolean> get() = _lastElementLoader
    /**
     * Set only by fetchCallsToTable from the size of each successful page.
     */
    private val _endReachedLoaderVisible = mutableStateOf(true)
    val endReachedLoaderVisible : State<Boolean> get() = _endReachedLoaderVisible
    /**
     * Becomes false after any ERROR result from a sync, a participant fetch or a page fetch. While
     * it is false, fetchCalls loads no further pages, until a later non-error result sets it true
     * again.
     */
    private val _apiResult = mutableStateOf(true)
    val apiResult : State<Boolean> get() = _apiResult
    private val _scrollState = mutableStateOf(true)
    val scrollState : State<Boolean> get() = _scrollState
    /**
     * True only after a first (cursor-less) sync of a tab that returns fewer than 100 entries.
     */
    private val _synApiEndReached = mutableStateOf(false)
    val synApiEndReached : State<Boolean> get() = _synApiEndReached

    /**
     * Filled only by getCallGroup and keyed by a string group label.
     */
    private val _callList : MutableState<Map<String,List<CallsData>>> = mutableStateOf(emptyMap())
    val callList : State<Map<String,List<CallsData>>> get() = _callList
    private val _callId = mutableStateOf("")
    val callId : State<String> get() = _callId
    private val _userName = mutableStateOf("")
    val userName : State<String> get() = _userName
    private val _userId = mutableStateOf("")
    val userId : State<String> get() = _userId
    /**
     * Starts as an empty string, not null, and is replaced by the repository's description for the
     * bot.
     */
    private val _botDescription = mutableStateOf<String?>("")
    val botDescription : State<String?> get() = _botDescription
    private var _tabType = mutableStateOf(CallTabType.All)
    val tabType : State<CallTabType> get() = _tabType
    private val _meetingTitle = mutableStateOf("")
    val meetingTitle : State<String> get() {
        return _meetingTitle
    }

    private val _isLoaderVisible = mutableStateOf(false)
    val isLoaderVisible : State<Boolean> get() = _isLoaderVisible

    private val _chatId = mutableStateOf("")
    val chatId : State<String> get() {
        return _chatId
    }
    /**
     * Holds a string resource chosen by meetingInit from the meeting type.
     */
    private val _meetingType = mutableStateOf<UiText>(UiText.nothing)
    val meetingType : State<UiText> get() = _meetingType

    private val _meetingRecording = mutableStateOf(false)
    val meetingRecording : State<Boolean> get() = _meetingRecording

    private val _meetingWhiteBoard = mutableStateOf(false)
    val meetingWhiteBoard : State<Boolean> get() = _meetingWhiteBoard

    private val _meetingNotes = mutableStateOf(false)
    val meetingNotes : State<Boolean> get() = _meetingNotes

    /**
     * These meeting fields are plain vars, not snapshot state, so changing them does not trigger
     * recomposition; they are read as they were when meetingInit last ran.
     */
    var meetingStartTime : Long = 0L
    var meetingEndTime : Long = 0L
    var participantCount : Int = 0
    var nrsId : String = ""
    var sessionId: String = ""

    /**
     * Each current/previous pair records the latest requested ID or tab and the one whose request
     * last started. Together with the loading flags, these pairs let a repeated request for the
     * same target be dropped.
     */
    private var currentNrsId: String? = null
    private var previousNrsId: String? = null
    private var currentSessionId: String? = null
    private var previousSessionId: String? = null
    private var currentTab: CallTabType? = null
    private var previousTab: CallTabType? = null

    /**
     * One flag shared by fetchParticipantList and fetchLiveEventParticipantList, so a fetch of
     * either kind in flight affects the duplicate check of the other.
     */
    private var isParticipantResponseLoading = false
    private var isSyncApiResponseLoading = false
    private var searchJob : Job? = null
    private var searchContactJob : Job? = null
    /**
     * Must be greater than zero, together with a non-blank call ID, for getCallGroup to load
     * anything.
     */
    internal var startTime : Long = 0L
    internal var participantsDataInDb = emptyList<ParticipantWithHeader>()
    internal val _participantsInDb = mutableStateOf<List<ParticipantWithHeader>?>(null)
    val participantsInDb:State<List<ParticipantWithHeader>?> get() {
        return _participantsInDb
    }
    private val _refreshTheme = mutableStateOf(false)
    val isRefreshTheme:State<Boolean> get() {
        return _refreshTheme
    }
    private val _contacts = mutableStateOf<List<Contact>>(emptyList())
    val contacts : State<List<Contact>> get() {
        return _contacts
    }

    /**
     * Each FromDB list mirrors the latest rows for its tab. fetchCalls reads its last element as
     * the paging cursor. The collectors receive this view model, which gives them access to
     * internal members like these.
     */
    internal var allCallsFromDB = emptyList<CallsDataWithHeader>()
    internal val _allCallsFlow = mutableStateOf<List<CallsDataWithHeader>?>(null)
    val allCallsFlow : State<List<CallsDataWithHeader>?> get() {
        return _allCallsFlow
    }

    internal var liveEventsFromDB = emptyList<CallsDataWithHeader>()
    internal val _liveEventsCallsFlow = mutableStateOf<List<CallsDataWithHeader>?>(null)
    val liveEventsCallsFlow : State<List<CallsDataWithHeader>?> get() {
        return _liveEventsCallsFlow
    }

    internal var eventsFromDB = emptyList<CallsDataWithHeader>()
    internal val _eventsCallsFlow = mutableStateOf<List<CallsDataWithHeader>?>(null)
    val eventsCallsFlow : State<List<CallsDataWithHeader>?> get() {
        return _eventsCallsFlow
    }

    internal var missedCallsFromDB = emptyList<CallsDataWithHeader>()
    internal val _missedCallsFlow = mutableStateOf<List<CallsDataWithHeader>?>(null)
    val missedCallsFlow : State<List<CallsDataWithHeader>?> get() {
        return _missedCallsFlow
    }

    private val _dynamicOptionsList = mutableStateOf<List<BotAction>>(emptyList())
    val dynamicOptionsList : State<List<BotAction>> get() {
        return _dynamicOptionsList
    }

    private val _botAlertID = mutableStateOf<String?>(null)
    val botAlertID : State<String?> get() {
        return _botAlertID
    }

    /**
     * Starts expanded; showListOpenState forces it open, and toggleOngoingListOpenState flips it.
     */
    private val _isOngoingListOpen : MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isOngoingListOpen : StateFlow<Boolean> get() = _isOngoingListOpen

    init {
        // An empty or missing user ID falls back to the default current user.
        val specifiedUser = savedStateHandle.get<String>("currentuser")
        currentUser = if (!specifiedUser.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.appContext, specifiedUser)
        } else {
            CommonUtil.getCurrentUser()
        }
        isStartCall = savedStateHandle.get<Boolean>("isStartCall")?:false
        // Starting a meeting needs both group video and group audio calls enabled
        isStartMeetingVisible = ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.run {
            this.isGroupVideoCallEnabled() && this.isGroupAudioCallEnabled()
        }
        // Preloads contacts with an empty query, the same call that searchCallsContacts makes with
        // the user's query.
        if (isStartCall) {
            _contacts.value = callsRepository.getAllContactList(currentUser, "", true)
        }
    }

    fun updateDynamicActions(botActionList: List<BotAction>){
        _dynamicOptionsList.value = botActionList
    }

    fun showListOpenState()
    {
        _isOngoingListOpen.value = true
    }

    fun toggleOngoingListOpenState()
    {
        _isOngoingListOpen.value = !isOngoingListOpen.value
    }

    /**
     * Sets up the bot voice-alert screen. The bot ID is stored as the user ID, and the bot
     * description is fetched in the background.
     */
    fun botVoiceAlertInit(callId: String, time:Long, botID: String, tabType:CallTabType , userName:String,
                          chatID : String? , botAlertID: String?){
        _callId.value = callId
        this.startTime = time
        _userId.value = botID
        _tabType.value = tabType
        _userName.value = userName
        _botAlertID.value = botAlertID
        // Without a chat ID, the ID is resolved from the bot ID on the IO dispatcher, so chatId
        // keeps its previous value until that lookup finishes.
        if(chatID == null){
            viewModelScope.launch(Dispatchers.IO){
                _chatId.value = BotServiceUtil.getChatIDByBotID(currentUser,botID)
            }
        }else{
            _chatId.value = chatID!!
        }
        fetchBotDescription(botID)
    }

    /**
     * Sets up a call detail screen; unlike botVoiceAlertInit, it leaves chatId, botAlertID and the
     * bot description unchanged.
     */
    fun init(callId: String, time: Long, name:String, userId: String, tabType: CallTabType) {
        _callId.value = callId
        this.startTime = time
        _userName.value = name
        _userId.value = userId
        _tabType.value = tabType

    }

    fun updateTabType(tabType: CallTabType){
        _tabType.value = tabType
    }

    fun changeLoaderState(loaderState: Boolean) {
        _isLoaderVisible.value = loaderState
    }

    fun refreshTheme(isRefresh:Boolean){
        _refreshTheme.value=isRefresh
    }


    /**
     * Copies a meeting's details into state. The type string is matched against the CallTypes
     * values; for example, a type equal to CallTypes.LiveEvent.type shows the live_event string.
     * Any unmatched type falls back to the chat_primetime_widget_hint string.
     */
    fun meetingInit(
        meetingTitle: String, startTime: Long, endTime: Long,
        participantsCount: Int, chatId: String,
        type: String, recording: Boolean,
        notes: Boolean, whiteBoard: Boolean,nrs_Id : String,
        session_Id: String
    ) {
        _meetingType.value = when (type) {
            CallTypes.AudioMeeting.type -> UiText.StringResource(R.string.audio_meeting)
            CallTypes.VideoMeeting.type -> UiText.StringResource(R.string.video_meeting)
            CallTypes.LiveEvent.type -> UiText.StringResource(R.string.live_event)
            else -> UiText.StringResource(R.string.chat_primetime_widget_hint)
        }

        _meetingRecording.value = recording
        _meetingNotes.value = notes
        _meetingWhiteBoard.value = whiteBoard

        _meetingTitle.value = meetingTitle
        this.meetingStartTime = startTime
        this.meetingEndTime = endTime
        this.participantCount = participantsCount
        _chatId.value = chatId
        this.nrsId = nrs_Id
        this.sessionId = session_Id

    }

    /**
     * Returns without touching callList when the call ID is blank or startTime is zero or
     * negative. Otherwise it builds the groups on the IO dispatcher and assigns them back inside
     * viewModelScope.
     */
    fun getCallGroup() {
        if (callId.value.isBlank() || startTime <= 0)
            return
        viewModelScope.launch {
            _callList.value = withContext(Dispatchers.IO) { callGroupData() }
        }

    }

    /**
     * Looks up the description on the IO dispatcher and writes it straight into state from there.
     */
    private fun fetchBotDescription(userId: String) {
        viewModelScope.launch (Dispatchers.IO){
            val jid = callsRepository.getBotDescription(userId)
            _botDescription.value = jid
        }
    }

    /**
     * Chooses the sync cursor per tab. An empty tab gets null, which means a full first sync;
     * otherwise the tab's stored sync time is used. For example, with no missed calls stored,
     * MissedCall syncs with null. The All tab checks its count through the repository, while the
     * other tabs use the local data source.
     */
    fun syncCalls(callTabType: CallTabType) {

        val syncTime = when (callTabType) {
            CallTabType.All -> {
                if (allCallsListSize() == 0)
                    null
                else
                    localDataSource.getCallsSyncTime()
            }
            CallTabType.MissedCall -> {
                if (localDataSource.getMissedCallCount() == 0)
                    null
                else
                    localDataSource.getMissedCallSyncTime()
            }
            CallTabType.Events -> {
                if (localDataSource.getEventsCount() == 0)
                    null
                else
                    localDataSource.getEventsSyncTime()
            }

            CallTabType.LiveEvents -> {
                if (localDataSource.getLiveEventsCount() == 0)
                    null
                else
                    localDataSource.getLiveEventsSyncTime()
            }
        }

        // Set on the calling thread before launching, so the coroutine compares this call's tab
        // against the tab of the sync that started last.
        currentTab = callTabType

        // Launched in CliqSdk.globalScope instead of viewModelScope.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            // If a sync is still loading for the same tab, this request is dropped and the flag is
            // cleared. A third request for that tab would then go ahead even while the first is
            // running. For example, syncing All and then MissedCall runs both, because the tabs
            // differ.
            if (isSyncApiResponseLoading && currentTab == previousTab) {
                isSyncApiResponseLoading = false
                return@launch
            }
            previousTab = currentTab

            isSyncApiResponseLoading = true
            // When offline, no request is made and apiResult and synApiEndReached keep their
            // values.
            if (ChatServiceUtil.isNetworkAvailable()) {
                val result = syncCalls.invoke(callTabType, syncTime)
                _apiResult.value = result.status != Result.Status.ERROR
                // result.data is the number of entries returned. A first sync returning 42 sets
                // the end flag true. Any sync with a cursor sets it false, whatever its size.
                if (result.status == Result.Status.SUCCESS) {
                    // A first sync returning fewer than 100 entries means there is nothing more to load
                    _synApiEndReached.value = syncTime == null && ((result.data ?: 0) < 100)
                }
            }
            isSyncApiResponseLoading = false
        }
        // Starts observing the tab's rows right away, without waiting for the launched sync to
        // finish.
        getCalls(callTabType)
    }

    /**
     * Each size method returns the repository's stored count for one tab.
     */
    fun allCallsListSize(): Int {

        return callsRepository.getCallsCountForType()
    }

    fun missedCallsListSize(): Int {

        return callsRepository.getMissedCallsCountForType()
    }

    fun eventsListSize(): Int {

        return callsRepository.getEventsCountForType()
    }

    fun liveEventsListSize(): Int {

        return callsRepository.getLiveEventsCountForType()
    }

    /**
     * Uses the same duplicate check as syncCalls, keyed on the meeting's nrs ID. A second request
     * for the same ID while one is loading is dropped and clears the flag.
     */
    fun fetchParticipantList(nrsId: String) {
        currentNrsId = nrsId
        viewModelScope.launch(Dispatchers.IO) {
            if (isParticipantResponseLoading && previousNrsId == currentNrsId) {
                isParticipantResponseLoading = false
                return@launch
            }
            isParticipantResponseLoading = true
            previousNrsId = currentNrsId
            if (ChatServiceUtil.isNetworkAvailable()) {
                val result = fetchParticipants.invoke(nrsId)
                _apiResult.value = result.status != Result.Status.ERROR
            }
            isParticipantResponseLoading = false
        }
    }

    /**
     * Same duplicate check as fetchParticipantList, keyed on the live event's session ID but
     * sharing the same loading flag.
     */
    fun fetchLiveEventParticipantList(sessionId: String) {
        currentSessionId = sessionId
        viewModelScope.launch(Dispatchers.IO) {
            if (isParticipantResponseLoading && previousSessionId == currentSessionId) {
                isParticipantResponseLoading = false
                return@launch
            }
            isParticipantResponseLoading = true
            previousSessionId = currentSessionId
            if (ChatServiceUtil.isNetworkAvailable()) {
                val result = fetchLiveEventParticipants.invoke(sessionId)
                _apiResult.value = result.status != Result.Status.ERROR
            }
            isParticipantResponseLoading = false
        }
    }

    /**
     * One observation job per tab. These jobs are never reset to null, so each tab's flow is
     * collected at most once for the life of this view model.
     */
    private var allFlowJob : Job? = null
    private var missedFlowJob : Job? = null
    private var liveEventFlowJob : Job? = null
    private var eventsFlowJob : Job? = null

    /**
     * Uses the start time of the oldest row held for the tab as the paging cursor. The tab's
     * FromDB list must not be empty, because last() throws NoSuchElementException on an empty
     * list. A last row with null data gives a null cursor.
     */
    fun fetchCalls(tabType: CallTabType) {
        val time = when(tabType){
            CallTabType.All -> {
                allCallsFromDB.last().data?.startTime
            }
            CallTabType.MissedCall -> {
                missedCallsFromDB.last().data?.startTime
            }
            CallTabType.LiveEvents -> {
                liveEventsFromDB.last().data?.startTime
            }
            CallTabType.Events -> {
                eventsFromDB.last().data?.startTime
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Pages only when the network is up and the last request did not fail. Otherwise the
            // loader state is left unchanged.
            if (ChatServiceUtil.isNetworkAvailable() && _apiResult.value) {
                _lastElementLoader.value = true
                fetchCallsToTable(tabType,time)
                getCalls(tabType)
                _lastElementLoader.value = false
            }
        }
    }


    /**
     * Every tab makes the same fetchCalls call with its tab and cursor. result.data is the page
     * size: a successful page of 37 entries shows the end-reached state, while a page of 100 does
     * not.
     */
    private suspend fun fetchCallsToTable(callTabType: CallTabType, logTime: Long?) {
        val result: Result<Int?> = when (callTabType) {
            CallTabType.All -> {
                fetchCalls.invoke(callTabType, logTime)
            }
            CallTabType.MissedCall -> {
                fetchCalls.invoke(callTabType, logTime)
            }
            CallTabType.LiveEvents -> {
                fetchCalls.invoke(callTabType, logTime)
            }
            CallTabType.Events -> {
                fetchCalls.invoke(callTabType, logTime)
            }
        }
        _apiResult.value = result.status != Result.Status.ERROR
        if (result.status == Result.Status.SUCCESS) {
            // A page shorter than 100 entries marks the end of the list
            _endReachedLoaderVisible.value = (result.data ?: 0) < 100
        }
    }

    /**
     * Starts a tab's flow collection only if that tab has no job yet, so repeated syncCalls or
     * fetchCalls calls do not add collectors.
     */
    private fun getCalls(callType: CallTabType) {
        when (callType) {
            CallTabType.All -> {
                if(allFlowJob == null) {
                    allFlowJob = viewModelScope.launch(Dispatchers.IO) {
                        getCalls.invoke().collect(CallsViewModelAllCallsCollector(this@CallsViewModel))
                    }
                }
            }
            CallTabType.MissedCall -> {
                if(missedFlowJob == null) {
                    missedFlowJob = viewModelScope.launch(Dispatchers.IO) {
                        getMissedCalls.invoke().collect(CallsViewModelMissedCallsCollector(this@CallsViewModel))
                    }
                }
            }
            CallTabType.LiveEvents -> {
                if(liveEventFlowJob == null) {
                    liveEventFlowJob = viewModelScope.launch(Dispatchers.IO) {
                        getLiveEvents.invoke().collect(CallsViewModelLiveEventsCollector(this@CallsViewModel))
                    }
                }
            }
            CallTabType.Events -> {
                if(eventsFlowJob == null) {
                    eventsFlowJob = viewModelScope.launch(Dispatchers.IO) {
                        // Unlike the other tabs, the events flow is requested for the current
                        // user.
                        getEvents.invoke(currentUser).collect(CallsViewModelEventsCollector(this@CallsViewModel))
                    }
                }
            }
        }
    }

    /**
     * Each call launches a new collector without cancelling earlier ones, so repeated calls keep
     * several collectors on participant flows.
     */
    fun getParticipantsList(meetingNrsId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getParticipants.invoke(meetingNrsId).collect(CallsViewModelParticipantsCollector(this@CallsViewModel))
        }
    }

    fun getLiveEventParticipantsList(sessionId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getLiveEventsParticipants.invoke(sessionId).collect(CallsViewModelLiveParticipantsCollector(this@CallsViewModel))
        }
    }

    /**
     * Cancels any search still running before starting a new one. It then delegates to the
     * searchParticipants overload that takes the open flag first.
     */
    fun searchParticipants(searchQuery: String,searchOpen:Boolean){
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            searchParticipants(searchOpen, searchQuery)
        }
    }

    /**
     * Cancels the previous contact search so that a slower earlier query cannot overwrite the
     * results of a newer one.
     */
    fun searchCallsContacts(searchQuery: String) {
        searchContactJob?.cancel()
        searchContactJob = viewModelScope.launch (Dispatchers.IO){
            _contacts.value = callsRepository.getAllContactList(currentUser,searchQuery,true)
        }
    }

    fun changeScrollState(value : Boolean) {
        _scrollState.value = value
    }

    /**
     * Maps a tab to its "end reached" preference flow. Each flow is created lazily on first use
     * and the same instance is returned afterwards.
     */
    fun getFetchCompleted(callType: CallTabType): Flow<Boolean> {
        return when (callType) {
            CallTabType.All -> {
                isAllCallApiEnded()
            }
            CallTabType.MissedCall -> {
                isMissedApiEnded()
            }
            CallTabType.LiveEvents -> {
                isLiveEventApiEnded()
            }
            CallTabType.Events -> {
                isEventApiEnded()
            }
        }
    }

    /**
     * Reads the stored status under the key "isAllCallEndReached"; the other three flows follow
     * the same pattern with their own keys.
     */
    private val isAllCallApiEndedFlow by lazy {
        CallApiPref.readStatusFlow(
            "isAllCallEndReached")
    }

    private fun isAllCallApiEnded(): Flow<Boolean> {
        return isAllCallApiEndedFlow
    }

    private val isMissedApiEndedFlow by lazy {
        CallApiPref.readStatusFlow(
            "isMissedCallEndReached")
    }

    private fun isMissedApiEnded(): Flow<Boolean> {
        return isMissedApiEndedFlow
    }

    private val isEventApiEndedFlow by lazy {
        CallApiPref.readStatusFlow(
            "isEventsEndReached")
    }

    private fun isEventApiEnded(): Flow<Boolean> {
        return isEventApiEndedFlow
    }

    private val isLiveEventApiEndedFlow by lazy {
        CallApiPref.readStatusFlow(
            "isLiveEventsEndReached")
    }

    private fun isLiveEventApiEnded(): Flow<Boolean> {
        return isLiveEventApiEndedFlow
    }

}
