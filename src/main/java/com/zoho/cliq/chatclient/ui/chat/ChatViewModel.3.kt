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
    private val cliqUser: CliqUser

    private val chatletsRepository: ChatletsRepository


    private val _showChatShimmer = mutableStateOf(false)
    var dlpData: DlpData? = null
    private val _restrictionUpdateComplete = MutableLiveData<Boolean>()

    val primaryPinnedMessage: MutableStateFlow<PinnedMessage?>

    val pinnedMessage: MutableLiveData<List<PinnedMessage>>

    var pinAtTopPosition: MutableStateFlow<Int>

    private val _networkStatus: MutableState<ConnectionConstants.Status>

    val approvalsUiEvents: LiveData<ApprovalsUiEvents>
}
