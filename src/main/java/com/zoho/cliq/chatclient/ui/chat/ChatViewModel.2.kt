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

    /**
     * Holds at most one upload job per key; a new job stored under the same key replaces the old
     * reference.
     */
    private val fileUploadJob = mutableMapOf<String, Job>()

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

    /**
     * -1 means no idle last-seen time has been recorded yet.
     */
    private var idleLastSeenTime = -1L

    private val _restrictionUpdateComplete = MutableLiveData(false)

    private val _unreadReactionMsgUidList = MutableLiveData<ArrayList<String>>(arrayListOf())

    private val _textActiveInComposerStream = MutableStateFlow(false)
    val primaryPinnedMessage = _primaryPinnedMessage
    val pinnedMessage: MutableLiveData<List<PinnedMessage>> = _pinnedMessage

    /**
     * -1 means no pinned position has been set yet.
     */
    var pinAtTopPosition: MutableStateFlow<Int> = MutableStateFlow(-1)

    private val _threadAttributeState= mutableStateOf<String?>(null)
	
    private val _isOtherOrgUser = MutableLiveData<Boolean>()

    private val _networkStatus = mutableStateOf(ConnectionConstants.Status.CONNECTING)

    /**
     * Starts at 0 and is expected to track the size of selectedMessages.
     */
    private val _selectedMessageCount = MutableLiveData(0)


    /**
     * All three flags start false until a selection updates them.
     */
    private val _multiSelectOptionsState = MutableLiveData(Triple(
        false,
        false,
        false
    ))



    private val _approvalsUiEvents= SingleLiveEvent<ApprovalsUiEvents>()
    val approvalsUiEvents:LiveData<ApprovalsUiEvents> = _approvalsUiEvents

    private val _showChatShimmer = mutableStateOf(false)
}
