package com.zoho.cliq.chatclient.ui.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository
import com.zoho.cliq.chatclient.chatlets.domain.ChatletsTools
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageInfo
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresence
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.ui.dlp.DlpData
import com.zoho.cliq.chatclient.ui.event.ApprovalsUiEvents
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel() {

    var lastScrollPosition = 0
    private val cliqUser: CliqUser

    private val chatletsRepository: ChatletsRepository


    private val _showChatShimmer = mutableStateOf(false)

    val isDlpRequestSuccessfull : LiveData<Boolean>
    var dlpData: DlpData? = null

    val hashTagData : LiveData<HashTagsData?>
    val isHashFollowed : LiveData<Boolean>

    val scheduleMessageShowUnfurlStream: LiveData<Boolean>

    var isTemporaryTextShown = false
        private set

    var skipQuitChat = false

    val presenceData: LiveData<TemporaryUserPresence?>
    private val _restrictionUpdateComplete = MutableLiveData<Boolean>()
    val restrictionUpdateComplete: LiveData<Boolean> = _restrictionUpdateComplete

    val userPresenceInfo : MutableLiveData<ProbablePresence?>

    val isOtherOrgUser : LiveData<Boolean>
    var isJumpToDateDialogOpen: Boolean = false

    val createChannelInviteFailedReceiver: SingleLiveEvent<ChannelInviteUsersResult>

    val inActiveUserStream: LiveData<Boolean>

    val toolBarSubtitleTextState: State<String>

    val presenceDataStream: StateFlow<Pair<Int, Int>>

    val unreadReactionMsgUidList: LiveData<ArrayList<String>>

    val scheduleMessagesCountStream: LiveData<Int>

    val numberOfMessagesInScheduledScreen: LiveData<Int>

    val primaryPinnedMessage: MutableStateFlow<PinnedMessage?>

    val pinnedMessage: MutableLiveData<List<PinnedMessage>>

    val pinMessageInfo: MutableLiveData<PinMessageInfo>

    var pinAtTopPosition: MutableStateFlow<Int>

    val isKeyBoardOpenLiveData: LiveData<Boolean>

    val threadAttributes: MutableState<String>

    private val _networkStatus: MutableState<ConnectionConstants.Status>

    /**
     * Holds raw message maps. The list is only allocated when first read.
     */
    private val selectedMessages: MutableList<HashMap<*, *>> by lazy { mutableListOf() }

    val selectedMessageCount: LiveData<Int>

    val multiSelectOptionsState: LiveData<Triple<Boolean, Boolean, Boolean>>

    val approvalsUiEvents: LiveData<ApprovalsUiEvents>
}
