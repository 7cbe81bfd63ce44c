/*
 * Backs a chat screen: it holds the screen's state (toolbar subtitle, network status, shimmer,
 * pinned messages, unread reactions, event attendance, message selection) as LiveData, StateFlow
 * and Compose state, and turns UI calls into repository and network work. Most work is launched on
 * viewModelScope with the IO dispatcher and reports back through those streams or through
 * callbacks. Sends, uploads, quitting and chat info messages run on the SDK's global scope
 * instead, so they continue after the ViewModel is cleared. The init block starts long-lived
 * collectors for calendar updates, the inactive-user stream, the scheduled-message unfurl state
 * and a one-time invite result. Several methods share mutable state: the subtitle jobs,
 * pinAtTopPosition and selectedMessages. Some call order matters: setRestrictedChat must come
 * before updateNetworkStatus, and setMultiSelectHelper with setIsMultipleSelectionEnabled must
 * come before addSelectedMessage.
 */
package com.zoho.cliq.chatclient.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository
import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.domain.usecase.FetchOngoingCallsUseCase
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase
import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputFlowState
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageInfo
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository
import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresence
import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase
import com.zoho.cliq.chatclient.reactionnotification.ReactionNotificationItem
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import com.zoho.cliq.chatclient.ui.dlp.DlpData
import com.zoho.cliq.chatclient.ui.event.ApprovalsUiEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import android.content.Context
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.chatlets.domain.ChatletsTools
import android.util.Log
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt.setAuthenticationConsent
import kotlinx.coroutines.withContext
import android.app.Application
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.reactionnotification.ReactionNotificationDataCache
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.getEventInviteAttendanceState
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.remote_work.domain.entities.BigEventStatusResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.ktx.postValue
import com.zoho.cliq.chatclient.utils.Event
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import kotlinx.coroutines.isActive
import java.io.File
import kotlin.random.Random
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.utils.HasNextCallBack
import com.zoho.cliq.chatclient.pinnedmessages.util.ResultCallback
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import android.location.Location
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.guidedConversations.domain.GCFileSubmitData
import com.zoho.cliq.chatclient.guidedConversations.domain.GeoLocationData
import com.zoho.cliq.chatclient.ui.util.GCBotFileUploadListener
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * Constructor dependencies are injected; savedStateHandle supplies both the current-user id read
 * by cliqUser and the one-time invite result consumed in the init block.
 */
class ChatViewModel @Inject internal constructor(
    private val scheduleMessageRepository: ScheduledMessageRepository,
    val pinnedMessageRepository: PinnedMessageRepository,
    private val hashTagsRepository: HashTagsRepository,
    private val getDraftedChatsUseCase: GetDraftedChatsUseCase,
    private val contactsRepository: ContactsRepository,
    private val approvalsRepository: ApprovalsRepository,
    val chatletsRepository: ChatletsRepository,
    private val userPresenceUseCase: UserPresenceUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val gcRepository:GCRepository,
) : BaseViewModel() {

    /**
     * Written only by setIsMessageForwardedEnabled and read only by isMessageForwardedEnabled; no
     * other method here looks at it.
     */
    private var isForwardingMessages = false
    /**
     * Latch for makeJoinChatApi: once set, every later join call returns at once for the life of
     * this ViewModel, whatever the first call's outcome.
     */
    private var isJoinChatCalled = false
    /**
     * When false, addSelectedMessage only adds or removes entries and rewrites the count; the
     * helper checks and the option triple are computed only when true.
     */
    private var isMultiSelect = false
    /**
     * When true, updateNetworkStatus publishes null instead of the status it is given.
     */
    private var isRestrictedChat = false

    /**
     * True from the moment updateTemporaryToolBarText accepts a text until its timed job
     * completes; while true, further temporary texts are dropped, not queued.
     */
    var isTemporaryTextShown = false
        private set

    /**
     * The subtitle methods check isActive on this job and on customLastSeenTextJob, so a timed
     * text on screen is not overwritten by a regular subtitle update.
     */
    private var temporaryToolbarTextJob: Job? = null
    /**
     * At most one presence collector runs; observeUserPresence does nothing while this job is
     * active, even when asked for a different zuid.
     */
    private var observePresenceStatusJob: Job? = null

    /**
     * Loop started by enableToolbarPeriodicUpdate and cancelled by disableToolbarPeriodicUpdate;
     * the isActive check keeps a second loop from starting.
     */
    private var periodicStatusUpdateJob: Job? = null

    /**
     * Latest regular subtitle, kept even while a temporary or idle text is on screen, so it can be
     * restored when that text ends.
     */
    private var toolBarSubtitleText: String? = null
    /**
     * Set once the idle last-seen text has been shown for the current idleLastSeenTime, so it is
     * not shown twice; cleared by a new last-seen time or by clearIdleCustomLastSeen.
     */
    private var isCustomIdleStatusShown = false

    var lastScrollPosition = 0
    private var multiSelectHelper: MultiSelectHelper? = null
    var isJumpToDateDialogOpen: Boolean = false

    /**
     * When true, quitChat sends nothing.
     */
    var skipQuitChat = false
    
    /**
     * Receives the invite result found in saved state, posted at most once by the init block.
     */
    val createChannelInviteFailedReceiver = SingleLiveEvent<ChannelInviteUsersResult>()
    private var draftedChatsObserver = SingleLiveEvent<Result<String>>()

    /**
     * Upload jobs from uploadGCAttachment keyed by msgUid, so cancelFileUpload and
     * exitGuidedConversationFlow can cancel them; no method here removes an entry once it is
     * stored.
     */
    private val fileUploadJob = mutableMapOf<String, Job>()
    /**
     * Internal visibility lets other code in the module write it, while readers get the read-only
     * inActiveUserStream; starts false and is fed by the repository stream collected in init.
     */
    internal val _inActiveUserStream = MutableLiveData<Boolean>(false)
    val inActiveUserStream: LiveData<Boolean> = _inActiveUserStream

    /**
     * The saved-state entry currentuser picks the user. A null or empty entry falls back to the
     * default current user, and so does a lookup that returns null, because the elvis applies to
     * the whole chain. Example: an id the lookup resolves gives that user.
     */
    private val cliqUser: CliqUser = (savedStateHandle.get<String>(
        "currentuser"
    ).let { if (!it.isNullOrEmpty()) it else null })
        ?.let { CommonUtil.getCurrentUser(CliqSdk.getAppContext(),it) } ?: CommonUtil.getCurrentUser()
    /**
     * Created on the first call of getLiveEvents or getOngoingMeeting(context) and kept from then
     * on.
     */
    private var callDataSource: CallsLocalDataSource? = null

    var dlpData: DlpData? = null

    /**
     * lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var fetchOnGoingCallsUseCase: FetchOngoingCallsUseCase



    @JvmField
    val eventAttendeesApiStatusList =ConcurrentHashMap<String, EventInviteAttendanceState>()


    /**
     * Subtitle the toolbar shows. Three writers share it: updateToolbarSubTitleText,
     * updateTemporaryToolBarText and the idle last-seen text. The active-job checks decide which
     * one wins.
     */
    private val _toolBarSubtitleTextState = mutableStateOf<String?>(null)
    val toolBarSubtitleTextState: State<String?> = _toolBarSubtitleTextState

    private var customLastSeenTextJob: Job? = null

    /**
     * Latest presence pair from updatePresenceDataForIcon, null until the first one arrives; it is
     * one of the two inputs to the unfurl combine in init.
     */
    private val _presenceDataStream = MutableStateFlow<Pair<Int, Int>?>(null)
    val presenceDataStream: StateFlow<Pair<Int, Int>?> = _presenceDataStream.asStateFlow()

    /**
     * Last-seen time already accepted by updateLastSeenTempText; -1 means none, so the next
     * positive time is always taken.
     */
    private var idleLastSeenTime = -1L

    /**
     * Idle text pending or already shown for idleLastSeenTime; null or empty means the private
     * updateLastSeenTempText has nothing to show.
     */
    private var idleLastSeenTemporaryText: String? = null

    internal val _isDlpRequestSuccessfull = MutableLiveData<Boolean>()
    val isDlpRequestSuccessfull: LiveData<Boolean> = _isDlpRequestSuccessfull

    private val _hashTagData = MutableLiveData<HashTagsData>()
    val hashTagData: LiveData<HashTagsData> = _hashTagData

    private val _isHashFollowed = MutableLiveData<Boolean>()
    val isHashFollowed: LiveData<Boolean> = _isHashFollowed

    /**
     * Starts false and turns true once the join call in makeJoinChatApi has returned.
     */
    private val _restrictionUpdateComplete = MutableLiveData(false)
    val restrictionUpdateComplete: LiveData<Boolean> = _restrictionUpdateComplete

    //Stream for keeping track of presence data of a group members
    internal val _presenceData = MutableLiveData<TemporaryUserPresence>()
    val presenceData: LiveData<TemporaryUserPresence> = _presenceData

    /**
     * Deduplicated message uids with unread reactions, rebuilt by
     * consolidateUnreadReactionsAndEmit from reactionMsgUidsInDb and reactionNotificationDataList.
     */
    private val _unreadReactionMsgUidList = MutableLiveData<ArrayList<String>>(arrayListOf())
    val unreadReactionMsgUidList: LiveData<ArrayList<String>> = _unreadReactionMsgUidList

    /**
     * In-memory reaction notifications for this chat, seeded from ReactionNotificationDataCache
     * and then edited by handleReactionData, which always swaps in a new list rather than changing
     * this one in place.
     */
    private var reactionNotificationDataList: ArrayList<ReactionNotificationItem> = arrayListOf()
    /**
     * Uids supplied by setReactionMsgUidsInDb. The caller's list is kept by reference, so removals
     * made in handleReactionData also change that list.
     */
    private var reactionMsgUidsInDb: ArrayList<String> = arrayListOf()


    internal val _scheduleMessagesCountStream = MutableLiveData<Int>()
    val scheduleMessagesCountStream: LiveData<Int> = _scheduleMessagesCountStream

    internal val _numberOfMessagesInScheduledScreen = MutableLiveData<Int>()
    val numberOfMessagesInScheduledScreen: LiveData<Int> = _numberOfMessagesInScheduledScreen

    /**
     * Whether the composer has text; written only through updateTextActiveStatus and read by the
     * unfurl combine.
     */
    private val _textActiveInComposerStream = MutableStateFlow(false)

    internal val _scheduleMessageShowUnfurlStream = MutableStateFlow(false)
    /**
     * The LiveData collects the StateFlow in viewModelScope's context while it is observed, and a
     * new observer gets the current value at once.
     */
    val scheduleMessageShowUnfurlStream: LiveData<Boolean> = _scheduleMessageShowUnfurlStream.asLiveData(viewModelScope.coroutineContext)


    /**
     * Pin currently shown at the top, recomputed by getPinnedMessageAtTop; primaryPinnedMessage
     * exposes this same mutable flow, not a read-only view.
     */
    private val _primaryPinnedMessage = MutableStateFlow<PinnedMessage?>(null)
    val primaryPinnedMessage = _primaryPinnedMessage
    /**
     * Both names refer to one MutableLiveData; the pin methods read its value to get the list size
     * and indexes.
     */
    internal val _pinnedMessage = MutableLiveData<List<PinnedMessage>>()
    val pinnedMessage: MutableLiveData<List<PinnedMessage>> = _pinnedMessage

    internal val _pinMessageInfo = MutableLiveData<PinMessageInfo>()
    val pinMessageInfo: MutableLiveData<PinMessageInfo> = _pinMessageInfo

    /**
     * Index into the pinned list of the pin to show at the top. -1 means none has been chosen, so
     * the first pin is shown; other values are reduced modulo the list size before use.
     */
    var pinAtTopPosition: MutableStateFlow<Int> = MutableStateFlow(-1)

    private val _isKeyboardOpenLiveData= MutableLiveData<Boolean>()
    val isKeyBoardOpenLiveData:LiveData<Boolean> = _isKeyboardOpenLiveData

    private val _userPresenceInfo = MutableLiveData<ProbablePresence>()
    val userPresenceInfo : MutableLiveData<ProbablePresence> = _userPresenceInfo

    val showProbablePresence=mutableStateOf(false)

    /**
     * Set through updateThreadAttributes; threadAttributes is the same mutable state object.
     */
    private val _threadAttributeState= mutableStateOf<String?>(null)
    val threadAttributes= _threadAttributeState
	
    private val _isOtherOrgUser = MutableLiveData<Boolean>()
    val isOtherOrgUser: LiveData<Boolean> = _isOtherOrgUser

    /**
     * Starts at CONNECTING until updateNetworkStatus runs.
     */
    private val _networkStatus = mutableStateOf<ConnectionConstants.Status?>(ConnectionConstants.Status.CONNECTING)


    /**
     * Set with value, not postValue, in addSelectedMessage, so that method has to run on the main
     * thread.
     */
    private val _selectedMessageCount = MutableLiveData(0)
    val selectedMessageCount: LiveData<Int> = _selectedMessageCount


    /**
     * Flags for delete, forward and other actions, in that order, as built in addSelectedMessage;
     * all three are false when nothing is selected or the selection is full.
     */
    private val _multiSelectOptionsState = MutableLiveData(Triple(
        false,
        false,
        false
    ))
    val multiSelectOptionsState: LiveData<Triple<Boolean, Boolean, Boolean>> = _multiSelectOptionsState



    /**
     * One-time approval outcomes; the approval methods launch on Dispatchers.Main and assign value
     * directly.
     */
    private val _approvalsUiEvents= SingleLiveEvent<ApprovalsUiEvents>()
    val approvalsUiEvents:LiveData<ApprovalsUiEvents> = _approvalsUiEvents

    private val _showChatShimmer = mutableStateOf(false)

    var gcInputFlowState : GCInputFlowState = GCInputFlowState.GCInputFlowNotExist

    private val _isAudioPlaying  = MutableStateFlow<Boolean>(false)
    val isAudioPlaying : StateFlow<Boolean> = _isAudioPlaying


    /**
     * One Lazy shared with the chatRepository property, so both names give the same instance,
     * built for cliqUser on first access.
     */
    private val chatRepositoryLazy:Lazy<ChatRepository> = lazy { ChatRepository.getInstance(cliqUser) }

    private val eventsStatusChangeListenerLazy by lazy { SingleLiveEvent<Any>() }

    private val tazSyncUpdateStateObservableLazy by lazy { PublishSubject.create<Any>() }
    private val periodicStatusUpdateLazy by lazy { SingleLiveEvent<Any>() }

    // To track the selected messages.
    val selectedMessages: MutableList<HashMap<*, *>> by lazy { ArrayList<HashMap<*, *>>() }

    /**
     * Starts the collectors that live as long as the ViewModel; all run on viewModelScope and stop
     * when it is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Mirrors each invite-state update into eventAttendeesApiStatusList; a later update
            // for the same event id replaces the earlier one.
            CalendarEventsCache.eventsInviteStateUpdateSharedFlow.collect { eventIdWithAttendeeStatus ->
                eventAttendeesApiStatusList[eventIdWithAttendeeStatus.eventId] = eventIdWithAttendeeStatus.attendeeStatus  }
        }


        // Each sync value is forwarded unchanged to the subscribers of tazSyncUpdateStateObservable.
        viewModelScope.launch(Dispatchers.IO) {
            CalendarEventsCache.tazEventMsgSyncSharedFlow
                .collect(ChatViewModelTazSyncCollector(this@ChatViewModel))
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Reading chatRepositoryLazy here builds the repository on the IO dispatcher soon
            // after construction, before any caller asks for it.
            chatRepositoryLazy.value.inActiveUserStream.collect{
                _inActiveUserStream.postValue(it)
            }
        }

        // The combine is wired only when scheduled messages are enabled for this user; with the
        // flag off, no collector in init writes _scheduleMessageShowUnfurlStream.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isScheduledMessageEnabled()) {
            viewModelScope.launch(Dispatchers.IO) {
                // Both sources are StateFlows, so this emits straight away. The unfurl of a
                // scheduled message shows only while text is in the composer and a presence
                // pair is known.
                val unfurlStateCollector = ChatViewModelUnfurlStateCollector(this@ChatViewModel)
                combine(_textActiveInComposerStream, _presenceDataStream, ChatViewModelUnfurlCombiner())
                    .collect { unfurlStateCollector(it) }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            delay(600)
            savedStateHandle.get<ChannelInviteUsersResult>("create_channel_user_invite_result")?.let {
                createChannelInviteFailedReceiver.postValue(it)
                // Removing the entry after posting means a ViewModel recreated from the same saved
                // state does not post the same result again.
                savedStateHandle.remove<ChannelInviteUsersResult>("create_channel_user_invite_result")
            }
        }

    }

    internal val chatRepository: ChatRepository by chatRepositoryLazy

    val showChatShimmer: MutableState<Boolean>
        get() = _showChatShimmer

    /**
     * Carries the id of the event whose attendance state changed; the update methods post it
     * before and after the server call, so both the optimistic state and the final state reach
     * observers.
     */
    val eventsStatusChangeListener: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    val tazSyncUpdateStateObservable: PublishSubject<String> by lazy { PublishSubject.create<String>() }

    /**
     * Receives the ticks from enableToolbarPeriodicUpdate.
     */
    val periodicStatusUpdate: SingleLiveEvent<Int> by lazy { SingleLiveEvent<Int>() }

    val networkStatus: MutableState<ConnectionConstants.Status?>
        get() = _networkStatus

    /**
     * The latch is set on the calling thread right after the launch, so a second call returns at
     * once even while the first request is still running. onComplete goes to the repository, and
     * _restrictionUpdateComplete turns true only after makeJoinChatAPI returns.
     */
    fun makeJoinChatApi(cliqUser: CliqUser, chatId: String, cType: Int, onComplete : ()->Unit){

        if(isJoinChatCalled) return
        viewModelScope.launch(Dispatchers.IO) {
            chatRepository.makeJoinChatAPI(cliqUser, chatId, cType) {
                onComplete()
            }
            _restrictionUpdateComplete.postValue(true)
        }
        isJoinChatCalled = true
    }

    /**
     * resultCallback runs on the IO dispatcher, unlike getOngoingLiveEvents, which switches to the
     * main thread first.
     */
    fun getOngoingMeeting(context: Context, cliqUser: CliqUser, resultCallback: (List<OngoingCall>)-> Unit){
        viewModelScope.launch(Dispatchers.IO) {
            val ongoingCalls = chatRepository.getOngoingCalls(context, cliqUser)
            resultCallback(ongoingCalls)
        }
    }

    /**
     * The lookup and the callback are left to ChatletsToolsLoader, which receives this coroutine's
     * scope.
     */
    fun getChatletsTools(cliqUser: CliqUser, chatLetId : String?, chatId : String?, resultCallback: (ChatletsTools)-> Unit) {
        viewModelScope.launch (Dispatchers.IO) {
            ChatletsToolsLoader(chatLetId, this@ChatViewModel, cliqUser, resultCallback).invoke(this)
        }
    }

    /**
     * resultCallback runs on the IO dispatcher once executeChatletAction has returned.
     */
    fun executeChatletMessageAction(chatletActionId: String,chatId:String,sender:String?,dName:String?,resultCallback: ()-> Unit) {
        viewModelScope.launch (Dispatchers.IO) {
            chatletsRepository.executeChatletAction(cliqUser, chatletActionId, chatId, sender, dName)
            resultCallback()
        }
    }

    /**
     * Fire-and-forget: no result or error reaches the caller.
     */
    fun executeChatletContextualAction(contextualActionId: String,chatId:String,messageID:String,phoneNumber:String) {
        viewModelScope.launch (Dispatchers.IO) {
            chatletsRepository.executeChatletContextualAction(cliqUser, contextualActionId, chatId, messageID, phoneNumber)
        }
    }


    /**
     * When the meeting callback is missing or reports live events offline, resultCallback is never
     * called. Otherwise the filtered list, possibly empty, is handed over on the main thread.
     */
    fun getOngoingLiveEvents(context: Context, cliqUser: CliqUser, resultCallback: (List<OngoingCall>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (CliqSdk.meetingCallBack?.isLiveEventOnline() != true) {
                return@launch
            }
            val liveEvents = getLiveEvents(context, cliqUser)
            withContext(Dispatchers.Main) {
                resultCallback(liveEvents)
            }
        }
    }

    fun updateLinkPreviewSettings(value: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Consent is stored locally before the request and stays stored if the request fails;
            // the outcome is only logged.
            setAuthenticationConsent(cliqUser, value)
            val result = CliqHttpClient.makePostRequest(
                cliqUser,
                URLConstants.getResolvedUrl(cliqUser, "updatelinkpreviewsettings.api"),
                mapOf("authentication_consent" to value.toString()),
                null,
                mapOf("X-XHR-Exception" to "true")
            )
            if (result is CliqHttResult.Success) {
                Log.i("ZohoCliq", "Link preview settings updated successfully.")
            } else {
                Log.e("ZohoCliq", "Failed to update link preview settings.")
            }
        }
    }

    /**
     * Returns the stored live events whose sessionId equals the joined session id. With no joined
     * session (a null or empty id) it returns an empty list and never queries the table. Example:
     * joined id S2 with stored S1 and S2 gives [S2].
     */
    private suspend fun getLiveEvents(context: Context, cliqUser: CliqUser) : ArrayList<OngoingCall> {
        if(callDataSource == null){
            callDataSource = CallsLocalDataSource()
        }

        val filteredLiveEvents : ArrayList<OngoingCall> = ArrayList()

        val ongoingCallsDao = CliqDataBase.getDatabase(context, cliqUser).ongoingCallsDao()

        // Session id of the live event the user has joined, empty when none
        val sessionId = CliqSdk.meetingCallBack?.getLiveEventJoinState() ?: ""

        if (sessionId.length > 0) {
            val liveEvents =
                ongoingCallsDao.getLiveEvents().map { entity -> entity.toDomainEntity() }

            liveEvents.forEach { liveEvent ->
                if (sessionId == liveEvent.sessionId) {
                    filteredLiveEvents.add(liveEvent)
                }
            }
        }

        return filteredLiveEvents
    }

    /**
     * Follows the same pattern as getLiveEvents, but keyed on the group call id matched against
     * nrsId, with meetings read from callDataSource. A blank id or a null meeting list gives an
     * empty list.
     */
    suspend fun getOngoingMeeting(context: Context) : ArrayList<OngoingCall> {
        if(callDataSource == null){
            callDataSource = CallsLocalDataSource()
        }

        val filteredMeetings : ArrayList<OngoingCall> = ArrayList()

        val meetingId = CliqSdk.meetingCallBack?.getGroupCallId(cliqUser) ?: ""

        if (meetingId.length > 0) {
            val meetings =
                callDataSource?.getMeetings()?.map { entity -> entity.toDomainEntity() }

            meetings?.forEach { meeting ->
                if (meetingId == meeting.nrsId) {
                    filteredMeetings.add(meeting)
                }
            }
        }

        return filteredMeetings
    }

    /**
     * Shows text for TEMPORARY_TOOLBAR_TIME_OUT. invokeOnCompletion fires on normal end and on
     * cancellation, so the flag is always cleared and the private updateLastSeenTempText then
     * shows a pending idle text or restores toolBarSubtitleText.
     */
    fun updateTemporaryToolBarText(text : String){
        if(!isTemporaryTextShown){
            isTemporaryTextShown = true
            temporaryToolbarTextJob = viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so the text is set before the first
                // suspension.
                _toolBarSubtitleTextState.value = text
                delay(TEMPORARY_TOOLBAR_TIME_OUT)
            }.also{ job ->
                job.invokeOnCompletion {
                    isTemporaryTextShown = false
                    updateLastSeenTempText()
                }
            }
        }
    }

    /**
     * Resets the idle state so the next positive last-seen time is accepted again, and cancels any
     * idle text job that is running.
     */
    fun clearIdleCustomLastSeen() {
        idleLastSeenTime = -1L
        isCustomIdleStatusShown = false
        idleLastSeenTemporaryText = null
        customLastSeenTextJob?.cancel()
    }

    /**
     * Assigning a pair equal to the current one emits nothing, since a StateFlow skips equal
     * values.
     */
    fun updatePresenceDataForIcon(presence: Pair<Int,Int>) {
        _presenceDataStream.value = presence
    }

    /**
     * Each call starts two more collectors that run until the ViewModel is cleared; a later call
     * for another chat adds to them instead of replacing them.
     */
    fun fetchScheduledMessages(cliqUser: CliqUser, chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            scheduleMessageRepository.fetchScheduledMessagesExists(chatID)
                .collect(ScheduledMessagesStreamCollector(this@ChatViewModel))
        }

        viewModelScope.launch(Dispatchers.IO) {
            scheduleMessageRepository.getNumberOfMessagesScheduled(chatID)
                .collect(ScheduledMessagesCountCollector(this@ChatViewModel))
        }
    }



    private companion object {
        /**
         * Milliseconds that updateTemporaryToolBarText keeps its text on screen.
         */
        const val TEMPORARY_TOOLBAR_TIME_OUT = 3000L
    }

    /**
     * The cached list is taken only while the in-memory list is empty, so a repeated call keeps
     * earlier edits; the chat's cache entry is removed either way. The coroutine then stays
     * suspended collecting the current-chat flow, and each call starts another such collector.
     */
    fun observeReactionNotification(chatId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (reactionNotificationDataList.isEmpty() &&
                ReactionNotificationDataCache.getData()[chatId] != null
            ) {
                reactionNotificationDataList = ReactionNotificationDataCache.getData()[chatId]!!
            }
            ReactionNotificationDataCache.removeReactionNotification(chatId)
            consolidateUnreadReactionsAndEmit()
            ReactionNotificationDataCache.currentChatUnreadReactionMsgUid.collectLatest {
                handleReactionData(it, null)
            }
        }
    }

    fun setReactionMsgUidsInDb(list: java.util.ArrayList<String>) {
        reactionMsgUidsInDb = list
        // Replaces the stored uids and re-emits the merged list at once.
        consolidateUnreadReactionsAndEmit()
    }

    /**
     * Adds, deletes or clears in-memory reaction notifications, then re-emits the merged unread
     * uids. A non-null item is an add unless isDelete is set; a null item with removeMsgUid
     * removes by message.
     */
    fun handleReactionData(
        reactionNotificationItem: ReactionNotificationItem?,
        removeMsgUid: String?
    ) {
        // A new list is built and swapped in at the end instead of editing the old one in place.
        val tempList = arrayListOf<ReactionNotificationItem>()
        val isAdd = reactionNotificationItem != null && !reactionNotificationItem.isDelete
        val isCustomGroup = reactionNotificationItem?.isCustomGroup ?: false

        // An added item goes first, ahead of the existing entries, which are all kept. Example:
        // [a, b] plus added c gives [c, a, b]; repeated uids are merged later in consolidation.
        if (isAdd && reactionNotificationItem != null) {
            tempList.add(reactionNotificationItem)
        }
        // On a delete, drop the matching entries; custom groups match by message only
        reactionNotificationDataList.forEach {
            if (reactionNotificationItem != null) {
                if (isCustomGroup) {
                    if (isAdd || it.msguid != reactionNotificationItem.msguid) {
                        tempList.add(it)
                    }
                } else {
                    // Outside a custom group only an exact match on reaction, msguid and zuid is
                    // dropped. Example: entries (m1, like, u1) and (m1, heart, u2) with (m1, like,
                    // u1) deleted keeps the second; in a custom group both go.
                    if (isAdd || !(it.reaction == reactionNotificationItem.reaction &&
                                it.msguid == reactionNotificationItem.msguid &&
                                it.zuid == reactionNotificationItem.zuid)
                    ) {
                        tempList.add(it)
                    }
                }
            } else if (removeMsgUid != null && it.msguid != removeMsgUid) {
                tempList.add(it)
            }
        }

        // ArrayList.remove(Object) drops only the first equal uid.
        removeMsgUid?.let { reactionMsgUidsInDb.remove(it) }

        reactionNotificationDataList = tempList
        consolidateUnreadReactionsAndEmit()
    }

    /**
     * Stored uids come first, then in-memory ones, each uid once and in first-seen order. Example:
     * stored [m1, m2] and in-memory [m2, m3] give [m1, m2, m3]. postValue lets this run on any
     * thread; exceptions are only logged.
     */
    private fun consolidateUnreadReactionsAndEmit() {
        try {
            val consolidatedList = arrayListOf<String>()
            reactionMsgUidsInDb.forEach {
                if (!consolidatedList.contains(it)) {
                    consolidatedList.add(it)
                }
            }
            reactionNotificationDataList.forEach {
                if (!consolidatedList.contains(it.msguid)) {
                    consolidatedList.add(it.msguid)
                }
            }
            _unreadReactionMsgUidList.postValue(consolidatedList)
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    fun observeUserPresence(cliqUser: CliqUser, zuid: String) {
        if (observePresenceStatusJob?.isActive == true) {
            return
        }
        observePresenceStatusJob = viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handling of one presence value as soon as a newer one
            // arrives.
            chatRepository.getPresenceDetails(cliqUser, zuid).collectLatest {
                observeUserPresenceCoroutine(this@ChatViewModel, it)
            }
        }
    }

    fun fetchUserZOID(cliqUser: CliqUser, userZuid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val userZOID = contactsRepository.fetchUserZOID(cliqUser, userZuid)
            // True only when a ZOID was found and differs from the user's orgid; a null ZOID posts
            // false.
            _isOtherOrgUser.postValue(userZOID != null && userZOID != cliqUser.orgid)
        }
    }

    /**
     * Suspends; the caller picks the dispatcher.
     */
    suspend fun fetchProfileData(cliqUser: CliqUser, zuid: String): UserProfileData? {
        return userPresenceUseCase.invoke(cliqUser, zuid)
    }

    fun fetchDraftedChats(
        cliqUser: CliqUser, chatId: String,
        draftResultString: (draftHashtable: Hashtable<Any, Any>) -> Unit
    ) {
        // The loading state is set on the caller's thread before the fetch is launched.
        draftedChatsObserver.setValue(Result.loading<String>())
        viewModelScope.launch(Dispatchers.IO) {
            // draftResultString is called only on success, on the IO dispatcher; a failed fetch
            // calls nothing.
            getDraftedChatsUseCase.invoke(cliqUser.zuid).onSuccess {
                val draftHashtable = Hashtable<Any, Any>()
                val resultHashtable = HttpDataWraper.getObject(it) as Hashtable<String, Any>
                val dataHashtable = resultHashtable["data"] as Hashtable<String, Any>
                val chatsArrayList = dataHashtable["chats"] as ArrayList<Any>
                // Scans the chats for the first matching chatid and stops there. The table stays
                // empty when the chat is absent or has no draftmsginfo; draftmsginfo is itself a
                // JSON string, parsed a second time for msg and time.
                for (chatObject in chatsArrayList) {
                    val chat = chatObject as Hashtable<String, Any>
                    if (chatId == chat["chatid"] as String) {
                        if (chat.containsKey("draftmsginfo")) {
                            val draftedMessageInfo = HttpDataWraper.getObject(
                                chat["draftmsginfo"] as String
                            ) as Hashtable<String, Any>
                            draftHashtable["msg"] = draftedMessageInfo["msg"] as String
                            draftHashtable["time"] = draftedMessageInfo["time"] as Long
                        }
                        break
                    }
                }
                draftResultString.invoke(draftHashtable)
            }
        }
    }

    /**
     * Accepts only a positive time that differs from the last one accepted. Example: time 0 is
     * ignored, and the same time sent twice is taken once. While a temporary text is up it only
     * stores the text; that job's completion handler shows it later.
     */
    fun updateLastSeenTempText(text: String, lastSeenTime: Long){
        if(lastSeenTime > 0 && idleLastSeenTime != lastSeenTime){
            idleLastSeenTime = lastSeenTime
            idleLastSeenTemporaryText = text
            isCustomIdleStatusShown = false
            customLastSeenTextJob?.cancel()
            if (temporaryToolbarTextJob?.isActive == true) {
                return
            }
            updateLastSeenTempText()
        }
    }

    fun sendChatInfoMessage(cliqUser: CliqUser, chatId: String, status: Int) {
        // Runs on the SDK global scope, so the message is still sent after this ViewModel is
        // cleared.
        CliqSdk.globalScope.launch {
            chatRepository.sendChatInfoMessage(cliqUser, chatId, status)
        }
    }

    // Shows the idle last-seen text once for three seconds, then restores the regular subtitle
    private fun updateLastSeenTempText() {
        // Shows the idle text only if it has not been shown for this time, no temporary text is up
        // and there is text. Otherwise it writes toolBarSubtitleText directly, which is how the
        // regular subtitle returns after a temporary text ends.
        if (!isCustomIdleStatusShown && temporaryToolbarTextJob?.isActive != true && !idleLastSeenTemporaryText.isNullOrEmpty()) {
            isCustomIdleStatusShown = true
            customLastSeenTextJob = viewModelScope.launch(Dispatchers.IO) {
                _toolBarSubtitleTextState.postValue(idleLastSeenTemporaryText)
                delay(3000L)
                _toolBarSubtitleTextState.postValue(toolBarSubtitleText)
            }
            return
        }
        _toolBarSubtitleTextState.value = toolBarSubtitleText
    }

    fun updateThreadAttributes(pCount: String) {
        _threadAttributeState.value = pCount
    }
    /**
     * The text is always stored. It reaches the screen at once only when no temporary or idle text
     * is up; otherwise it appears when that text ends.
     */
    fun updateToolbarSubTitleText(text:String?){
        toolBarSubtitleText=text
        if(temporaryToolbarTextJob?.isActive==true) return
        if(customLastSeenTextJob?.isActive==true)return
        _toolBarSubtitleTextState.value=text
    }
    fun updateContactStatus(cliqUser: CliqUser,participants :Hashtable<String,Any>?){
        viewModelScope.launch(Dispatchers.IO) {
            // Calls a function of the same name that takes the arguments in the other order, on
            // the IO dispatcher.
            updateContactStatus(participants, cliqUser)
        }
    }

    /**
     * Returns the repository's LiveData as is; nothing here observes or transforms it.
     */
    fun getRestrictionsData(cliqUser: CliqUser, chatId: String): LiveData<ChatRestrictions?> {
        return chatRepository.getRestrictionsForChat(cliqUser, chatId)
    }

    /**
     * Feeds the unfurl combine; setting the value it already holds emits nothing.
     */
    fun updateTextActiveStatus(isTextPresent: Boolean) {
        _textActiveInComposerStream.value = isTextPresent
    }


     fun updateEventAttendingStatus(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUID: String,
        organizerId: String,
        status: String,
        isTaz: Boolean,
        msgUid: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Optimistic update: the requested state is stored and announced before the server
            // call.
            eventAttendeesApiStatusList[eventId]=getEventInviteAttendanceState(status)
            eventsStatusChangeListener.postValue(eventId)
            val result = chatRepository.updateEventAttendingStatus(cliqUser,calendarId,calendarUID,organizerId,eventId,status)
            // On failure a toast carries the error, and the optimistic entry is removed and
            // announced again. After success with isTaz the entry is also removed and the cache is
            // updated by msgUid; after any other success the optimistic entry stays.
            if(result is OneShotResult.Failure){
                _toastNotifierOld.postValue(Event(result.errorMessage))
                eventAttendeesApiStatusList.remove(eventId)
                eventsStatusChangeListener.postValue(eventId)
            }
            else if(isTaz){
                eventAttendeesApiStatusList.remove(eventId)
                CalendarEventsCache.updateTazAttendeeStatus(cliqUser,msgUid,status)
            }
        }
    }

    /**
     * Unlike the other overload, this one always removes the optimistic entry once the call
     * returns and announces the event twice. On success it stores result.attendeesSorted in the
     * cache under msgUid.
     */
    fun updateEventAttendingStatus(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUID: String,
        organizerId: String,
        entityId: String,
        entityType: Int,
        recurrenceId: String,
        status: String,
        isTaz: Boolean,
        msgUid: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            eventAttendeesApiStatusList[eventId]=getEventInviteAttendanceState(status)
            eventsStatusChangeListener.postValue(eventId)
            val result = chatRepository.updateBigEventAttendingStatus(cliqUser,calendarId,calendarUID,entityId,entityType,recurrenceId,organizerId,eventId,status)
            eventAttendeesApiStatusList.remove(eventId)
            eventsStatusChangeListener.postValue(eventId)
            if(result is BigEventStatusResult.Failure){
                _toastNotifierOld.postValue(Event(result.error))
            }
            else if(result is BigEventStatusResult.Success){
                //cache update
                CalendarEventsCache.updateTazAttendeeStatus(msgUid, result.attendeesSorted)
            }
        }
    }

    fun syncEvent(cliqUser: CliqUser,chatId:String,msgUid:String,eventId:String){
        viewModelScope.launch(Dispatchers.IO){
            // Fire-and-forget; nothing reports back to the caller.
            chatRepository.syncEventByMsgUid(cliqUser,chatId,msgUid,eventId)
        }
    }

    /**
     * Enables or post periodic toolbar update every 30 sec
     */
    fun enableToolbarPeriodicUpdate() {
        if (periodicStatusUpdateJob?.isActive == true) return
        // The first tick comes 30 seconds after enabling, not at once, and each tick posts a
        // random Int. The loop ends when disableToolbarPeriodicUpdate cancels the job.
        periodicStatusUpdateJob =  viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(30_000)
                periodicStatusUpdate.postValue(Random.nextInt())
            }
        }
    }

    /**
     * Quits the given chat unless quitting is skipped
     */
    fun quitChat(cliqUser: CliqUser,chatId: String) {
        // Runs on the SDK global scope, so the request still goes out after this ViewModel is
        // cleared; exceptions are only logged.
        if (skipQuitChat.not()) {
            CliqSdk.globalScope.launch {
                try {
                    chatRepository.quitChat(cliqUser,chatId)
                } catch (ex: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }
            }
        }
    }


    fun requestDlpAdminApproval(
        cliqUser: CliqUser?,
        justificationText: String?,
        isSelfApprove: Boolean = false
    ) {
        // Launched on viewModelScope's main dispatcher; the approval work itself is in
        // requestDlpAdminApprovalCoroutine.
        viewModelScope.launch {
             requestDlpAdminApprovalCoroutine(cliqUser, this@ChatViewModel, isSelfApprove, justificationText)
        }
    }

    fun getHashTagWithId(cliqUser: CliqUser, hashId: String){
        viewModelScope.launch {
            try {
                val data = hashTagsRepository.getHashTagWithId(cliqUser, hashId)
                // A failed lookup posts null through getOrNull, so observers must accept null.
                _hashTagData.postValue(data.getOrNull())
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    fun followHashTag(cliqUser: CliqUser, hashId: String, isFollow: Boolean){
        viewModelScope.launch {
            try {
                // Three-state result: true or false matches isFollow on success, and null means
                // the request failed or threw.
                val data = hashTagsRepository.followTag(cliqUser, hashId, isFollow)
                if(data.isSuccess){
                    if(isFollow){
                        _isHashFollowed.postValue(true)
                    }else{
                        _isHashFollowed.postValue(false)
                    }
                }else{
                    _isHashFollowed.postValue(null)
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                _isHashFollowed.postValue(null)
            }

        }
    }

    /**
     * Stops the current toolbar periodic update task if active
     */
    fun disableToolbarPeriodicUpdate() {
        // Cancelling keeps the reference, so enableToolbarPeriodicUpdate sees the job inactive and
        // starts a new loop.
        periodicStatusUpdateJob?.cancel()
    }

    fun updateKeyBoardOpen(isKeyBoardOpen : Boolean){
        // postValue allows any thread, and calls that arrive before the main thread runs may be
        // merged into the last value.
        _isKeyboardOpenLiveData.postValue(isKeyBoardOpen)
    }


    /**
     * Api call to load pinned messages
     */
    fun getPinnedMessages(cliqUser: CliqUser,chatId:String,context : Context,allowMultiplePin : Boolean){
        viewModelScope.launch (Dispatchers.IO) {
            loadPinnedMessages(allowMultiplePin, this@ChatViewModel, chatId)
        }
    }
    /**
     * Changes the duration of the pinned message
     * @param cliqUser The current user for the cliq.
     * @param chId The ID of the chat.
     * @param msgUid The UID of the message.
     * @param expiryTime The new expiry time of the pin.
     * @param primary Unused.
     * @param finalIsNotify The new notification status of the pin.
     * @param resultCallback The callback to handle the result of the operation.
     */
    fun changePinDuration(
        cliqUser: CliqUser,
        chId: String,
        msgUid: String,
        expiryTime: Long?,
        primary: Boolean?,
        finalIsNotify: Boolean?,
        resultCallback: PinResultCallback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            ChangePinDurationAction(msgUid, expiryTime, finalIsNotify, this@ChatViewModel, cliqUser, chId, resultCallback)(this)
        }
    }

    fun fetchPinnedMessage(cliqUser: CliqUser,chatId:String){
        // Errors are reported as non-fatal and never reach the caller.
        viewModelScope.launch {
            try {
                pinnedMessageRepository.fetchPinnedMessage(chatId, cliqUser)
            } catch (ex: Exception) {
                CliqSdk.setNonFatalException(ex)
            }
        }
    }

    /**
     * With multiple pins allowed it returns every uid in list order, otherwise only the first
     * pin's uid. A null or empty list gives an empty result.
     */
    fun getAllPinnedMessageUid(isAllowMultiplePins: Boolean):List<String>{
        val list = arrayListOf<String>()
        val pinnedMessageList = pinnedMessage.value
        if(isAllowMultiplePins){
            pinnedMessageList?.let { pinnedMessage->
                pinnedMessage.forEach {
                    list.add(it.msgUid)
                }
            }
        }else if(pinnedMessageList?.isNotEmpty() == true){
            list.add(pinnedMessageList[0].msgUid)
        }
        return list

    }

    fun sendAttachment(cliqUser: CliqUser, uploadInfo: AttachmentUploadInfo){
        // The send runs on the SDK global scope, so it continues after the screen and this
        // ViewModel are gone.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            sendAttachmentCoroutine(cliqUser, this@ChatViewModel,
                uploadInfo = uploadInfo)
        }
    }

    fun cancelAttachmentUpload(
        cliqUser: CliqUser,
        pkId: String,
        msgId: String?,
        onComplete:()->Unit
    ) {
        // Runs on the global scope like the send, so the cancel completes even if the screen
        // closes first.
        CliqSdk.globalScope.launch(context = Dispatchers.IO) {
            CancelAttachmentUploadAction(msgId, cliqUser, this@ChatViewModel, pkId,onComplete)(this)
        }
    }

    fun sendVoiceMessage(
        cliqUser: CliqUser,
        chatId: String,
        file: File,
        msgId: String,
        threadMsgUId:String?,
        meta: Any?,
        duration: String
    ) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            // Calls a function of the same name that takes its parameters in another order; the
            // arguments are matched by position, so both sides must stay aligned.
            sendVoiceMessage(cliqUser, meta, msgId, chatId, threadMsgUId, duration, file)
        }

    }

    /**
     * Read from the sync configuration on every access, so a change in the flag is seen without
     * recreating the ViewModel.
     */
    val useNewMessageSender: Boolean
        get() = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled

    /**
     * Tells whether a message is still being sent.
     *
     * With the new message sending flow enabled, this checks the repository's sending state
     * and the message status for the given [msgId]; otherwise it checks whether an upload
     * is queued for [pkId].
     *
     * @return `true` if the message is being sent or uploaded, otherwise `false`.
     */
    fun isUploadInProgress(cliqUser: CliqUser, pkId: String, msgId: String?, status: Int): Boolean {
        // Example: with the flag on, msgId m1 and status SENDING give true even when the
        // repository reports nothing in progress, and a null or empty msgId gives false whatever
        // the status. With the flag off only pkId is checked.
        return when (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
            false -> UploadManager.containsUploadID(pkId)
            true -> when (!msgId.isNullOrEmpty()) {
                true -> (chatRepository.isMessageSendingInProgress(msgId) || status == ZohoChatContract.MSGSTATUS.SENDING.value() || status == ZohoChatContract.MSGSTATUS.RESENDING.value())
                else -> false
            }
        }
    }

    fun pinMessage(
        cliqUser: CliqUser,
        chId: String,
        msgUid: String,
        expiryTime: Long?,
        primary: Boolean?,
        finalIsNotify: Boolean?,
        resultCallback: PinResultCallback
    ) {
        // Any exception is reported as non-fatal, and then onFailure fires.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Null flags count as false, and a null expiry becomes -1.
                val finalIsPrimary = primary == true
                val isNotify = finalIsNotify == true
                val finalExpiry = expiryTime ?: -1L

                // The shown position is brought into range before pinning, and a primary pin
                // resets it to the top. Example: position 4 with 3 pins becomes 1; with primary it
                // becomes 0.
                if (!pinnedMessage.value.isNullOrEmpty()) {
                    pinAtTopPosition.value =
                        pinAtTopPosition.value % pinnedMessage.value!!.size
                    if (finalIsPrimary)
                        pinAtTopPosition.value = 0
                }

                val pinMessage = PinMessage(msgUid, finalExpiry, finalIsPrimary, isNotify)

                // The repository receives the list size plus one, the count of pins once this one
                // is added.
                val result = pinnedMessageRepository.pinMessage(cliqUser, chId, (pinnedMessage.value?.size ?: 0) + 1, pinMessage)

                // Any result other than Failure counts as success.
                when (result) {
                    is OneShotResult.Failure -> resultCallback.onFailure()
                    else -> resultCallback.onSuccess()
                }
            } catch (e : Exception) {
                CliqSdk.setNonFatalException(e)
                resultCallback.onFailure()
            }
        }
    }

    fun unPinMessage(
        cliqUser: CliqUser,
        chatId: String,
        msgId: String,
        allowMultiplePin: Boolean,
        resultCallback: PinResultCallback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Example: position 5 with 3 pins becomes 2; a position equal to the size is left
                // as it is.
                if (pinAtTopPosition.value > pinnedMessage.value!!.size)
                    pinAtTopPosition.value =
                        pinAtTopPosition.value % pinnedMessage.value!!.size

                val index = pinnedMessage.value!!.indexOfFirst {
                    it.msgUid == msgId
                }

                // The position is a zero-based index, compared to index. Removing a
                // pin that sits before the shown one shifts the shown one down by one. For
                // example, position 3 with index 0 removed becomes 2.
                if (pinAtTopPosition.value != 0 && pinAtTopPosition.value > index)
                    pinAtTopPosition.value -= 1

                val message = MessageIds(listOf(msgId))
                // With multiple pins allowed only this message is unpinned; otherwise every pin in
                // the chat is removed.
                val result = if (allowMultiplePin)
                    pinnedMessageRepository.removePinnedMessage(cliqUser, chatId, message)
                else pinnedMessageRepository.removeAllPinnedMessage(chatId, cliqUser)
                when (result) {
                    is OneShotResult.Failure -> resultCallback.onFailure()
                    else -> resultCallback.onSuccess()
                }
            } catch (e : Exception) {
                CliqSdk.setNonFatalException(e)
                resultCallback.onFailure()
            }
        }
    }

    /**
     * Picks the pin at pinAtTopPosition modulo the list size, or the first pin when the position
     * is negative; an empty or missing list clears the primary. Example: position 4 with 3 pins
     * picks index 1. The preview is reloaded only when the pick differs in msgUid or MESSAGE text
     * from the previous primary.
     */
    fun getPinnedMessageAtTop(context: Context): PinnedMessage? {
        val cliqUser = this.cliqUser
        val oldPrimary = primaryPinnedMessage.value
        val pinned = pinnedMessage.value

        _primaryPinnedMessage.value = pinned?.takeIf { it.isNotEmpty() }?.let {
            if (pinAtTopPosition.value < 0) it.first()
            else it[pinAtTopPosition.value % it.size]
        }

        val primary = primaryPinnedMessage.value
        return when {
            oldPrimary != null && primary != null && oldPrimary.msgUid == primary.msgUid && oldPrimary.message?.get("MESSAGE") == primary.message?.get("MESSAGE") -> primary
            else -> primary?.apply {
                handlePinnedMessageInfo(this, cliqUser!!, context)
            }
        }
    }

    private fun handlePinnedMessageInfo(
        pinnedMessage: PinnedMessage,
        cliqUser: CliqUser,
        context: Context
    ) {
        // The preview is built in a coroutine and published later on pinMessageInfo.
        viewModelScope.launch {
            PinnedMessageInfoLoader(context, pinnedMessage, this@ChatViewModel, cliqUser).load()
        }
    }

    /**
     * Falls back to the raw string when parsing gives null, so callers get either the parsed
     * structure or the input text.
     */
    fun getHttpDataWrapperObject(jsonString: String?): Any {
        var content = HttpDataWraper.getObject(jsonString)
        if (content == null) {
            content = jsonString
        }
        return content
    }

    fun sendMessage(
        cliqUser: CliqUser,
        msgType: Int,
        chatId: String,
        msgId: String?,
        msgTable: Hashtable<String, String>,
        commandId: Long,
        commandName: String?,
        updateSending: Boolean,
        locationInfo: String?,
        isUserResend: Boolean
    ) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            sendMessageCoroutine(
                    cliqUser,
                    this@ChatViewModel,
                    chatId,
                    msgId,
                    msgTable,
                    locationInfo,
                    commandId,
                    commandName,
                    msgType,
                    updateSending,
                    isUserResend
                )
        }
    }

    /**
     * Revokes an approval request.
     *
     * Launches a coroutine that attempts to revoke the request identified by the given [requestId].
     * It interacts with the [approvalsRepository] to perform the revocation.
     *
     * - If the revocation is successful, [ApprovalsUiEvents.Revoked] is emitted with
     * the content of the result.
     * - If the revocation fails, [ApprovalsUiEvents.Error] is emitted with the
     * error message of the result.
     *
     * @param requestId The unique identifier of the approval request to be revoked.
     */
    fun revokeRequest(requestId: String) {
        // Runs on the main dispatcher, so the event can be assigned with value directly.
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.revokeRequest(requestId, cliqUser)) {
                is OneShotResult.Failure -> _approvalsUiEvents.value =
                    ApprovalsUiEvents.Error(result.errorMessage)

                is OneShotResult.Success -> _approvalsUiEvents.value =
                    ApprovalsUiEvents.Revoked(result.content)
            }
        }
    }

    /**
     * callBack fires before the event is emitted, both on the main thread.
     */
    fun approveRequest(requestId: String, comment: String?, callBack: ResultCallback) {
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.approveRequest(requestId, cliqUser,comment)) {
                is OneShotResult.Failure -> {
                    callBack.onFailure()
                    _approvalsUiEvents.value = ApprovalsUiEvents.Error(result.errorMessage)
                }

                is OneShotResult.Success -> {
                    callBack.onSuccess()
                    _approvalsUiEvents.value = ApprovalsUiEvents.Approved(result.content)
                }
            }
        }
    }

    fun declineRequest(requestId: String, comment: String?, callBack: ResultCallback) {
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.declineRequest(requestId, cliqUser,comment)) {
                is OneShotResult.Failure -> {
                    callBack.onFailure()
                    _approvalsUiEvents.value = ApprovalsUiEvents.Error(result.errorMessage)
                }

                is OneShotResult.Success -> {
                    callBack.onSuccess()
                    _approvalsUiEvents.value = ApprovalsUiEvents.Declined(result.content)
                }
            }
        }
    }

    /**
     * No callback is taken; the outcome arrives only through approvalsUiEvents, as it does for
     * reRequest.
     */
    fun delegateRequest(requestId: String, delegateId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.delegateRequest(requestId, cliqUser, delegateId)) {
                is OneShotResult.Failure -> {
                    _approvalsUiEvents.value = ApprovalsUiEvents.Error(result.errorMessage)
                }

                is OneShotResult.Success -> {
                    _approvalsUiEvents.value = ApprovalsUiEvents.Delegated(result.content)
                }
            }
        }
    }

    fun reRequest(requestId: String, comment: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.reRequest(requestId, cliqUser, comment)) {
                is OneShotResult.Failure -> {
                    _approvalsUiEvents.value = ApprovalsUiEvents.Error(result.errorMessage)
                }

                is OneShotResult.Success -> {
                    _approvalsUiEvents.value = ApprovalsUiEvents.ReRequested(result.content)
                }
            }
        }
    }

     /**
      * Takes effect on the next updateNetworkStatus call; the status already shown is not changed
      * here.
      */
     fun setRestrictedChat(value: Boolean){
        isRestrictedChat = value
    }

    fun isARestrictedChat(): Boolean = isRestrictedChat


    fun updateNetworkStatus(status: ConnectionConstants.Status?) {
        // The status name is logged only when level-4 logs are enabled; a null status is logged as
        // the text null.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled()) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.UPDATE_NETWORK_STATUS)
            ) { builder ->
                builder.addCustomId(status?.name.toString())
            }
        }

        // Restricted chats never show a network status
        if (isRestrictedChat) {
            _networkStatus.value = null
            return
        }

        _networkStatus.value = status
    }

    fun updateChatShimmerVisibility(showChatShimmer:Boolean) {
        _showChatShimmer.value = showChatShimmer
    }

    fun guidedConversationBlockAction(
        gcSubmitActionModel: GCInputBlockActionModel,
        botUniqueName: String,
        hasNextCallBack: HasNextCallBack,
        chatId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            gcRepository.inputBlockAction(cliqUser, gcSubmitActionModel, botUniqueName, hasNextCallBack)
            // The chat's temporary file upload info is cleared only after inputBlockAction
            // returns, in a separate global coroutine.
            clearGCFileUpdateInfoByChatId(chatId)
        }
    }

    fun exitGuidedConversationFlow(
        botUniqueName: String,
        msgUid: String?
    ) {
        // The upload job for this message is cancelled before the exit request is sent; a missing
        // entry is ignored.
        fileUploadJob[msgUid]?.cancel()

        viewModelScope.launch(Dispatchers.IO) {
            gcRepository.exitGCFlow(cliqUser, botUniqueName)
        }
    }

    fun setIsAudioPlaying(isAudioPlaying: Boolean) {
        _isAudioPlaying.value = isAudioPlaying
    }

    /**
     * Toggles a message in the selection, capped at 25. Example: with 25 selected in multi-select
     * mode, a new message is not added, all options turn off and the count is left alone; outside
     * multi-select the count is just rewritten.
     */
    fun addSelectedMessage(message: HashMap<*, *>, isSenderSelected: Boolean? = null) {
        if (isMessageSelected(message)) {
            removeSelectedMessage(message)

        } else if (selectedMessages.size == 25) {
            if (isMultiSelect) {
                _multiSelectOptionsState.postValue(Triple(false, false, false))
                return
            }
        } else if (selectedMessages.size < 25) {
            selectedMessages.add(message)
        }
        // Update the multi-select options for the selected message
        if (isMultiSelect) {
            // Without a helper the method returns before updating the count.
            multiSelectHelper ?: return
            multiSelectHelper?.checkOptionsForMessage(message, isSenderSelected)

            // An empty selection turns all options off without asking the helper.
            if (getSelectedMessagesCount() == 0) {
                _selectedMessageCount.value = selectedMessages.size
                _multiSelectOptionsState.postValue(Triple(false, false, false))
                return
            }
            // The three checks run on the IO dispatcher, so the triple arrives later through
            // postValue, after the count below has already been set.
            viewModelScope.launch(Dispatchers.IO) {
                val canEnableDelete = multiSelectHelper!!.canEnableDelete()
                val canEnableForward = multiSelectHelper!!.canEnableForward()
                val canEnableActions = multiSelectHelper!!.canEnableActions()
                _multiSelectOptionsState.postValue(
                    Triple(
                        canEnableDelete,
                        canEnableForward,
                        canEnableActions
                    )
                )
            }
        }

        // value needs the main thread, so addSelectedMessage must be called on it.
        _selectedMessageCount.value = selectedMessages.size
    }

    fun removeSelectedMessage(message: HashMap<*, *>) {
        // Removes one equal map and leaves selectedMessageCount unchanged, as do
        // removeSelectedMessageByUid and clearSelectedMessages.
        selectedMessages.remove(message)
    }

    fun isMessageSelected(message: HashMap<*, *>): Boolean {
        // contains uses HashMap equality, so a different map with the same entries counts as
        // selected.
        return selectedMessages.contains(message)
    }

    /**
     * Matches on the MSGUID entry and returns at the first hit.
     */
    fun isMessageSelectedByUid(messageUid: String): Boolean {
        return if (selectedMessages.isEmpty()) false else {
            selectedMessages.forEach {
                if (it["MSGUID"] == messageUid) {
                    return true
                }
            }
            false
        }
    }

    fun removeSelectedMessageByUid(messageUid: String) {
        // Removes every entry with that MSGUID, whereas removeSelectedMessage removes a single
        // equal map.
        selectedMessages.removeAll { it["MSGUID"] == messageUid }
    }
    fun getSelectedMessagesCount() = selectedMessages.size

    fun clearSelectedMessages() {
        selectedMessages.clear()
    }

    /**
     * @return list of message uid that selected by user
     * */
    fun getSelectionList(): ArrayList<String> {
        // Uids come out in selection order; the non-null assertion expects every selected map to
        // carry MSGUID.
        val selectedMessagesId: ArrayList<String> = arrayListOf()
        for (i in 0..selectedMessages.size - 1) {
            selectedMessagesId.add(ZCUtil.getString(selectedMessages[i]["MSGUID"], null)!!)
        }
        return selectedMessagesId
    }

    fun setIsMessageForwardedEnabled(isForwarded: Boolean) {
        isForwardingMessages = isForwarded
    }

    fun setIsMultipleSelectionEnabled(isEnabled: Boolean) {
        this.isMultiSelect = isEnabled
    }

    fun isMultipleSelectionEnabled(): Boolean {
        return this.isMultiSelect
    }

    fun isMessageForwardedEnabled() = isForwardingMessages

    /**
     * Must be set before multi-select option checks can run; addSelectedMessage stops early while
     * it is null.
     */
    fun setMultiSelectHelper(multiSelectHelper: MultiSelectHelper?) {
        this.multiSelectHelper = multiSelectHelper
    }

    fun getMultiSelectHelper() = multiSelectHelper

    // For logging message uid
    fun logMsgUId(cliqUser: CliqUser, msgId: String) {
        // Logged under the SEND_MESSAGE purpose with the message id attached.
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE)
        ) {
            it.addMessageId(msgId)
        }
    }

    fun fetchGCLocationAddressByLatLng(
        location: Location,
        onComplete: (GeoLocationData) -> Unit
    ) {
        // onComplete runs on the IO dispatcher, and only when an address was found.
        viewModelScope.launch(Dispatchers.IO) {
            gcRepository.getAddressByLatLng(location, cliqUser)?.let {
                onComplete.invoke(it)
            }
        }
    }

    fun uploadGCAttachment(
        cliqUser: CliqUser,
        botUniqueName: String,
        file: File,
        fileName: String,
        msgUid: String,
        chatId: String,
        gcBotFileUploadListener: GCBotFileUploadListener
    ) {
        // An upload for this message is already running
        if (UploadManager.containsUploadID(msgUid)) {
            return
        }
        // Temp upload info with the file path is written first, inside the same coroutine, so it
        // exists before uploadAttachment starts. Progress goes to ProgressHandler under msgUid,
        // and success or failure goes to the matching handler with the listener.
        val gcFileUploadJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
            insertTempFileUploadInf(msgUid, chatId, file.path, null)
            gcRepository.uploadAttachment(
                { gcFileSubmitData: GCFileSubmitData ->
                    onGcFileUploadSuccess(gcBotFileUploadListener, msgUid, chatId, file, gcFileSubmitData)
                },
                { error: String? ->
                    onGcFileUploadFailure(gcBotFileUploadListener, error)
                },
                cliqUser,
                fileName,
                file,
                botUniqueName,
                msgUid,
                { progress: Int ->
                    ProgressHandler.updateProgress(msgUid, progress)
                }
            )
        }
        // Stored on the caller's thread right after launch, so cancelFileUpload and
        // exitGuidedConversationFlow can reach it; a newer upload for the same msgUid replaces the
        // entry.
        fileUploadJob[msgUid] = gcFileUploadJob
    }

    fun updateGuestHeaderVisibility(visible: Boolean) {
    }

    /**
     * A null msgUid does nothing. After cancelling, the temp info is overwritten with a null uri,
     * and a null chatId is stored as an empty string.
     */
    fun cancelFileUpload(msgUid: String?, chatId: String?) {
        msgUid?.let {
            fileUploadJob[msgUid]?.cancel()
            insertTempFileUploadInf(msgUid, chatId ?: "", null, null)
        }
    }

    fun insertTempFileUploadInf(
        msgUid: String, chatId: String, tempFileUploadUri: String?,
        gcFileSubmitData: GCFileSubmitData?
    ) {
        // Each call runs in its own global coroutine on the IO dispatcher, so calls made back to
        // back have no fixed order between their writes.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            gcRepository.insertTempFileUploadInfo(
                cliqUser,
                tempFileUploadUri, msgUid, chatId, gcFileSubmitData
            )
        }
    }

    fun clearGCFileUpdateInfoByChatId(chatId: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            // Fire-and-forget on the global scope; the caller is not told when the clearing
            // finishes.
            gcRepository.clearGCFileUpdateInfoByChatId(cliqUser, chatId)
        }
    }

    /**
     * Runs on the caller's thread, and the two values passed to the success lambda are dropped.
     */
    fun addToContact(
        cliqUser: CliqUser,
        emailIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The helper reports success only for an accepted invite (failures go to onFailure).
        ContactsDataHelper.addContact(cliqUser, emailIds,
            { _, _ -> onSuccess() }, onFailure)

    }
}
