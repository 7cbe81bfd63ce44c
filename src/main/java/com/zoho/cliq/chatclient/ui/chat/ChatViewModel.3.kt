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

    private val chatRepository: ChatRepository by lazy { ChatRepository() }

    private val chatletsRepository: ChatletsRepository


    private val _showChatShimmer = mutableStateOf(false)

    /**
     * Returns the same backing state, so writes through this property update _showChatShimmer.
     */
    val showChatShimmer: MutableState<Boolean>
        get() = _showChatShimmer

    val isDlpRequestSuccessfull : LiveData<Boolean>
    var dlpData: DlpData? = null

    val hashTagData : LiveData<HashTagsData?>
    val isHashFollowed : LiveData<Boolean>

    val scheduleMessageShowUnfurlStream: LiveData<Boolean>

    var isTemporaryTextShown = false
        private set

    var skipQuitChat = false

    val presenceData: LiveData<TemporaryUserPresence?>
    private var isJoinChatCalled = false
    private val _restrictionUpdateComplete = MutableLiveData<Boolean>()
    val restrictionUpdateComplete: LiveData<Boolean> = _restrictionUpdateComplete

    val userPresenceInfo : MutableLiveData<ProbablePresence?>

    val isOtherOrgUser : LiveData<Boolean>
    var isJumpToDateDialogOpen: Boolean = false

    val createChannelInviteFailedReceiver: SingleLiveEvent<ChannelInviteUsersResult>

    val inActiveUserStream: LiveData<Boolean>

    /**
     * Created on first access. Observers attached before that share the instance created then.
     */
    val eventsStatusChangeListener: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    val tazSyncUpdateStateObservable: PublishSubject<String> by lazy { PublishSubject.create<String>() }

    val periodicStatusUpdate: SingleLiveEvent<Int> by lazy { SingleLiveEvent<Int>() }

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

    val networkStatus: MutableState<ConnectionConstants.Status>
        get() = _networkStatus

    /**
     * Holds raw message maps. The list is only allocated when first read.
     */
    private val selectedMessages: MutableList<HashMap<*, *>> by lazy { mutableListOf() }

    val selectedMessageCount: LiveData<Int>

    val multiSelectOptionsState: LiveData<Triple<Boolean, Boolean, Boolean>>

    val approvalsUiEvents: LiveData<ApprovalsUiEvents>

    /**
     * Only the first call per ViewModel instance reaches the API. Later calls return at once, even
     * if the first request failed or is still running.
     */
    fun makeJoinChatApi(cliqUser: CliqUser, chatId: String, cType: Int, onComplete : ()->Unit){

        if(isJoinChatCalled) return
        viewModelScope.launch(Dispatchers.IO) {
            chatRepository.makeJoinChatAPI(cliqUser, chatId, cType) {
                onComplete()
            }
            // postValue is needed because this runs on an IO thread, where setValue would throw.
            // It is posted once makeJoinChatAPI returns, whether or not onComplete ran.
            _restrictionUpdateComplete.postValue(true)
        }
        // Set right after launch returns, on the caller's thread, so a second call made before the
        // coroutine runs is still skipped.
        isJoinChatCalled = true
    }

    fun getOngoingMeeting(context: Context, cliqUser: CliqUser, resultCallback: (List<OngoingCall>)-> Unit){
        viewModelScope.launch(Dispatchers.IO) {
            val ongoingCalls = chatRepository.getOngoingCalls(context, cliqUser)
            // The callback runs on an IO thread, so callers must switch to the main thread before
            // touching views.
            resultCallback(ongoingCalls)
        }
    }

    fun getChatletsTools(cliqUser: CliqUser, chatLetId : String?, chatId : String?, resultCallback: (ChatletsTools)-> Unit) {
        viewModelScope.launch (Dispatchers.IO) {
            val chatletsTools = chatletsRepository.getChatletTools(cliqUser, chatLetId)
            resultCallback(chatletsTools)
        }
    }

    /**
     * Uses this ViewModel's own cliqUser, not one passed in. resultCallback runs on an IO thread.
     */
    fun executeChatletMessageAction(chatletActionId: String,chatId:String,sender:String?,dName:String?,resultCallback: ()-> Unit) {
        viewModelScope.launch (Dispatchers.IO) {
            chatletsRepository.executeChatletAction(cliqUser, chatletActionId, chatId, sender, dName)
            resultCallback()
        }
    }

    /**
     * Nothing reports the result back. The work is cancelled if viewModelScope is cleared first.
     */
    fun executeChatletContextualAction(contextualActionId: String,chatId:String,messageID:String,phoneNumber:String) {
        viewModelScope.launch (Dispatchers.IO) {
            chatletsRepository.executeChatletContextualAction(cliqUser, contextualActionId, chatId, messageID, phoneNumber)
        }
    }
}
