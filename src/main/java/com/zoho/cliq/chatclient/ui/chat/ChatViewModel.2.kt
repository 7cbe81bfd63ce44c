package com.zoho.cliq.chatclient.ui.chat

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase
import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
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
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import com.zoho.cliq.chatclient.ui.event.ApprovalsUiEvents
import com.zoho.cliq.chatclient.utils.CommonUtil
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The constructor takes no arguments, so every lateinit dependency and stream below must be
 * assigned before first use; reading one earlier throws UninitializedPropertyAccessException.
 */
class ChatViewModel : BaseViewModel() {
    private lateinit var scheduleMessageRepository: ScheduledMessageRepository
    private lateinit var pinnedMessageRepository: PinnedMessageRepository
    private lateinit var hashTagsRepository: HashTagsRepository
    private lateinit var getDraftedChatsUseCase: GetDraftedChatsUseCase
    private lateinit var contactsRepository: ContactsRepository
    private lateinit var approvalsRepository: ApprovalsRepository
    private lateinit var chatletsRepository: ChatletsRepository
    private lateinit var userPresenceUseCase: UserPresenceUseCase
    private lateinit var savedStateHandle : SavedStateHandle
    private lateinit var gcRepository: GCRepository


    private var isJumpToDateDialogOpen = true
    
    val createChannelInviteFailedReceiver = SingleLiveEvent<ChannelInviteUsersResult>()
    private var draftedChatsObserver = SingleLiveEvent<Result<String>>()

    /**
     * Holds at most one upload job per key; a new job stored under the same key replaces the old
     * reference.
     */
    private val fileUploadJob = mutableMapOf<String, Job>()
    private val _inActiveUserStream = MutableLiveData<Boolean>(false)
    val inActiveUserStream: LiveData<Boolean> = _inActiveUserStream

    /**
     * The user comes from the "currentuser" saved-state key. A missing or empty value falls back
     * to CommonUtil.getCurrentUser(), so cliqUser is never null.
     */
    private val cliqUser: CliqUser = (savedStateHandle.get<String>(
        "currentuser"
    ).let { if (!it.isNullOrEmpty()) it else null })
        ?.let { CommonUtil.getCurrentUser(CliqSdk.getAppContext(),it) } ?: CommonUtil.getCurrentUser()



    @JvmField
    val eventAttendeesApiStatusList =HashMap<String, EventInviteAttendanceState>()

    private val _toolBarSubtitleTextState = mutableStateOf<String?>(null)
    val toolBarSubtitleTextState: State<String?> = _toolBarSubtitleTextState

    /**
     * first is the presence value and second is the chat type, as destructured in the
     * scheduled-message combine. The pair stays null until it is set.
     */
    private val _presenceDataStream = MutableStateFlow<Pair<Int, Int>?>(null)
    val presenceDataStream: StateFlow<Pair<Int, Int>?> = _presenceDataStream.asStateFlow()

    /**
     * -1 means no idle last-seen time has been recorded yet.
     */
    private var idleLastSeenTime = -1L

    internal val _isDlpRequestSuccessfull = MutableLiveData<Boolean>()
    val isDlpRequestSuccessfull: LiveData<Boolean> = _isDlpRequestSuccessfull

    private val _hashTagData = MutableLiveData<HashTagsData>()
    val hashTagData: LiveData<HashTagsData> = _hashTagData

    private val _isHashFollowed = MutableLiveData<Boolean>()
    val isHashFollowed: LiveData<Boolean> = _isHashFollowed

    private val _restrictionUpdateComplete = MutableLiveData(false)
    val restrictionUpdateComplete: LiveData<Boolean> = _restrictionUpdateComplete

    //Stream for keeping track of presence data of a group members
    internal val _presenceData = MutableLiveData<TemporaryUserPresence>()
    val presenceData: LiveData<TemporaryUserPresence> = _presenceData

    private val _unreadReactionMsgUidList = MutableLiveData<ArrayList<String>>(arrayListOf())
    val unreadReactionMsgUidList: LiveData<ArrayList<String>> = _unreadReactionMsgUidList

    var reactionNotificationDataList=arrayListOf<ReactionNotificationItem>()
    var reactionMsgUidsInDb=arrayListOf<String>()


    internal val _scheduleMessagesCountStream = MutableLiveData<Int>()
    val scheduleMessagesCountStream: LiveData<Int> = _scheduleMessagesCountStream

    internal val _numberOfMessagesInScheduledScreen = MutableLiveData<Int>()
    val numberOfMessagesInScheduledScreen: LiveData<Int> = _numberOfMessagesInScheduledScreen

    private val _textActiveInComposerStream = MutableStateFlow(false)

    internal val _scheduleMessageShowUnfurlStream = MutableStateFlow(false)
    /**
     * This is tied to viewModelScope, so the LiveData stops emitting once the ViewModel is
     * cleared.
     */
    val scheduleMessageShowUnfurlStream: LiveData<Boolean> = _scheduleMessageShowUnfurlStream.asLiveData(viewModelScope.coroutineContext)


    private val _primaryPinnedMessage = MutableStateFlow<PinnedMessage?>(null)
    val primaryPinnedMessage = _primaryPinnedMessage
    internal val _pinnedMessage = MutableLiveData<List<PinnedMessage>>()
    val pinnedMessage: MutableLiveData<List<PinnedMessage>> = _pinnedMessage

    internal val _pinMessageInfo = MutableLiveData<PinMessageInfo>()
    val pinMessageInfo: MutableLiveData<PinMessageInfo> = _pinMessageInfo

    /**
     * -1 means no pinned position has been set yet.
     */
    var pinAtTopPosition: MutableStateFlow<Int> = MutableStateFlow(-1)

    private val _isKeyboardOpenLiveData= MutableLiveData<Boolean>()
    val isKeyBoardOpenLiveData:LiveData<Boolean> = _isKeyboardOpenLiveData

    private val _userPresenceInfo = MutableLiveData<ProbablePresence>()
    val userPresenceInfo : MutableLiveData<ProbablePresence> = _userPresenceInfo

    val showProbablePresence=mutableStateOf(false)

    private val _threadAttributeState= mutableStateOf<String?>(null)
    val threadAttributes= _threadAttributeState
	
    private val _isOtherOrgUser = MutableLiveData<Boolean>()
    val isOtherOrgUser: LiveData<Boolean> = _isOtherOrgUser

    private val _networkStatus = mutableStateOf(ConnectionConstants.Status.CONNECTING)

    /**
     * Starts at 0 and is expected to track the size of selectedMessages.
     */
    private val _selectedMessageCount = MutableLiveData(0)
    val selectedMessageCount: LiveData<Int> = _selectedMessageCount


    /**
     * All three flags start false until a selection updates them.
     */
    private val _multiSelectOptionsState = MutableLiveData(Triple(
        false,
        false,
        false
    ))
    val multiSelectOptionsState: LiveData<Triple<Boolean, Boolean, Boolean>> = _multiSelectOptionsState



    private val _approvalsUiEvents= SingleLiveEvent<ApprovalsUiEvents>()
    val approvalsUiEvents:LiveData<ApprovalsUiEvents> = _approvalsUiEvents

    private val _showChatShimmer = mutableStateOf(false)

    /**
     * Defaults to no flow until a guided conversation input flow is set.
     */
    var gcInputFlowState : GCInputFlowState = GCInputFlowState.GCInputFlowNotExist
}
