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

/**
 * The constructor takes no arguments, so every lateinit dependency and stream below must be
 * assigned before first use; reading one earlier throws UninitializedPropertyAccessException.
 */
class ChatViewModel : BaseViewModel() {

    private lateinit var scheduleMessageRepository: ScheduledMessageRepository
    private lateinit var hashTagsRepository: HashTagsRepository
    private lateinit var getDraftedChatsUseCase: GetDraftedChatsUseCase
    private lateinit var contactsRepository: ContactsRepository
    private lateinit var approvalsRepository: ApprovalsRepository
    private lateinit var chatletsRepository: ChatletsRepository
    private lateinit var userPresenceUseCase: UserPresenceUseCase
    private var isForwardingMessages = false
    private var isJoinChatCalled = false
    private var isMultiSelect = false
    private var isRestrictedChat = false
    private var isTemporaryTextShown = false
    /**
     * These jobs are lateinit, so code that cancels them must first check isInitialized or it
     * throws.
     */
    private lateinit var temporaryToolbarTextJob: Job
    private lateinit var observePresenceStatusJob: Job
    private lateinit var periodicStatusUpdateJob: Job
    /**
     * A lateinit String has no default, so it must be assigned before any read.
     */
    private lateinit var toolBarSubtitleText: String
    private var isCustomIdleStatusShown = false
    /**
     * Starts at 0 until a scroll position is recorded.
     */
    private var lastScrollPosition = 0
    private lateinit var multiSelectHelper: MultiSelectHelper
    private var isJumpToDateDialogOpen = false


    private lateinit var savedStateHandle : SavedStateHandle
    private lateinit var gcRepository: GCRepository
    private var skipQuitChat = false


    private lateinit var createChannelInviteFailedReceiver: SingleLiveEvent<ChannelInviteUsersResult>
    private lateinit var draftedChatsObserver: SingleLiveEvent<Result<String>>
    /**
     * One job per key; putting an existing key only replaces the stored reference and leaves the
     * previous job running.
     */
    private lateinit var fileUploadJob: MutableMap<String, Job>

    /**
     * The mutable stream stays private, and callers in this class read it through the
     * LiveData-typed getter below.
     */
    private lateinit var _inActiveUserStream : MutableLiveData<Boolean>
    private val inActiveUserStream : LiveData<Boolean> get() = _inActiveUserStream


    private lateinit var cliqUser: CliqUser


    private lateinit var callDataSource: CallsLocalDataSource

    private lateinit var pinnedMessageRepository: PinnedMessageRepository
    /**
     * Nothing is built until the first read of value, and later reads return that same instance.
     */
    private lateinit var chatRepositoryDelegate: Lazy<MobilisationRepository>
    private lateinit var dlpData : DlpData

    private lateinit var fetchOnGoingCallsUseCase: FetchOngoingCallsUseCase


    @JvmField
    val eventAttendeesApiStatusList = HashMap<String, EventInviteAttendanceState>()

    /**
     * Built on the first read of value, like the other Lazy delegates here.
     */
    private lateinit var eventsStatusChangeListenerDelegate : Lazy<EventsStatusChangeListener>

    private lateinit var tazSyncUpdateStateObservableDelegate : Lazy<TazertionSyncUpdateStateObserveable>

    private lateinit var periodicStatusUpdateDelegate : Lazy<PeriodicStatusUpdateHandler>


    /**
     * State variables for the toolbar subtitle text
     */
    private lateinit var _toolBarSubtitleTextState: MutableState<String>
    private lateinit var toolBarSubtitleTextState: State<String>
    private lateinit var customLastSeenTextJob: Job

    /**
     * Pair is a data class, so StateFlow drops a value equal to the current one; setting (1, 2)
     * while (1, 2) is held emits nothing.
     */
    private lateinit var _presenceDataStream : MutableStateFlow<Pair<Int,Int>>

    private lateinit var presenceDataStream : StateFlow<Pair<Int,Int>>
    private var idleLastSeenTime = 0L
    private lateinit var idleLastSeenTemporaryText: String

    /**
     * Same pattern: written through the mutable field, read through the LiveData view.
     */
    private lateinit var _isDlpRequestSuccessfull: MutableLiveData<Boolean>
    private val isDlpRequestSuccessfull : LiveData<Boolean> get() = _isDlpRequestSuccessfull

    private lateinit var _hashTagData: MutableLiveData<HashTagsData>
    private val hashTagData : LiveData<HashTagsData> get() = _hashTagData
    private lateinit var _isHashFollowed : MutableLiveData<Boolean>
    private val isHashFollowed : LiveData<Boolean> get() = _isHashFollowed

    // LiveData for restriction updates
    private lateinit var _restrictionUpdateComplete: MutableLiveData<Boolean>
    private val restrictionUpdateComplete: LiveData<Boolean> get() = _restrictionUpdateComplete

    private lateinit var _presenceData: MutableLiveData<TemporaryUserPresence>
    private val presenceData : LiveData<TemporaryUserPresence> get() = _presenceData

    private lateinit var _unreadReactionMsgUidList: MutableLiveData<ArrayList<String>>
    private val unreadReactionMsgUidList: LiveData<ArrayList<String>> get() = _unreadReactionMsgUidList
    private lateinit var reactionNotificationDataList: ArrayList<ReactionNotificationItem>
    private lateinit var reactionMsgUidsInDb: ArrayList<String>


    private lateinit var _scheduleMessagesCountStream : MutableLiveData<Int>
    private val scheduleMessagesCountStream : LiveData<Int> get() = _scheduleMessagesCountStream

    private lateinit var _numberOfMessagesInScheduledScreen : MutableLiveData<Int>
    private val numberOfMessagesInScheduledScreen : LiveData<Int> get() = _numberOfMessagesInScheduledScreen

    /**
     * As a StateFlow, writing the value it already holds does not notify collectors.
     */
    private lateinit var _textActiveInComposerStream : MutableStateFlow<Boolean>
    private lateinit var _scheduleMessageShowUnfurlStream : MutableStateFlow<Boolean>
    /**
     * Each read of this getter calls asLiveData() again and returns a new LiveData, so observers
     * attached through separate reads do not share one instance.
     */
    private val scheduleMessageShowUnfurlStream : LiveData<Boolean> get() = _scheduleMessageShowUnfurlStream.asLiveData()

    private lateinit var _primaryPinnedMessage : MutableStateFlow<PinnedMessage>
    private val primaryPinnedMessage : MutableStateFlow<PinnedMessage> get() = _primaryPinnedMessage
    private lateinit var _pinnedMessage : MutableLiveData<List<PinnedMessage>>
    private val pinnedMessage : MutableLiveData<List<PinnedMessage>> get() = _pinnedMessage

    private lateinit var _pinMessageInfo : MutableLiveData<PinMessageInfo>
    private lateinit var pinMessageInfo : MutableLiveData<PinMessageInfo>

    // for tracking if a message is to be pinned at index 0
    private lateinit var pinAtTopPosition : MutableStateFlow<Int>

    private lateinit var _isKeyboardOpenLiveData : MutableLiveData<Boolean>
    private lateinit var isKeyBoardOpenLiveData : LiveData<Boolean>

    private lateinit var _userPresenceInfo : MutableLiveData<ProbablePresence>
    private lateinit var userPresenceInfo : MutableLiveData<ProbablePresence>
    private lateinit var showProbablePresence : MutableState<Boolean>


    /**
     * Compose MutableState, so a new value recomposes its readers.
     */
    private lateinit var _threadAttributeState : MutableState<String>
    private lateinit var threadAttributes : MutableState<String>

    private lateinit var _isOtherOrgUser : MutableLiveData<Boolean>
    private val isOtherOrgUser : LiveData<Boolean> get() = _isOtherOrgUser

    /**
     * Compose MutableState, so a write recomposes whatever reads it.
     */
    private lateinit var _networkStatus : MutableState<ConnectionConstants.Status>

    /**
     * Built on the first read of value; as a snapshot map, its writes are seen by Compose readers.
     */
    private lateinit var selectedMessagesDelegate : Lazy<SnapshotStateHashMap<String, MessageSelectionItem>>

    private lateinit var _selectedMessageCount : MutableLiveData<Int>
    private val selectedMessageCount : LiveData<Int> get() = _selectedMessageCount

    private lateinit var _multiSelectOptionsState : MutableLiveData<Triple<Boolean, Boolean, Boolean>>
    private val multiSelectOptionsState : LiveData<Triple<Boolean, Boolean, Boolean>> get() = _multiSelectOptionsState


    private lateinit var _approvalsUiEvents : SingleLiveEvent<ApprovalsUiEvents>
    private val approvalsUiEvents : LiveData<ApprovalsUiEvents> get() = _approvalsUiEvents


    /*
    * Chat loading shimmer
    * */
    private val _showChatShimmer = mutableStateOf(true)

    private lateinit var gcInputFlowState: GCInputFlowState
    private lateinit var _isAudioPlaying: MutableStateFlow<Boolean>
    /**
     * Readable from outside the class, but only this class can assign it.
     */
    lateinit var isAudioPlaying : StateFlow<Boolean>
        private set


}
