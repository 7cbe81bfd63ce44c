package com.zoho.cliq.chatclient.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputFlowState
import com.zoho.cliq.chatclient.guidedConversations.utils.HasNextCallBack
import com.zoho.cliq.chatclient.pinnedmessages.util.ResultCallback
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.event.ApprovalsUiEvents
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChatViewModel(
    private val cliqUser: CliqUser,
    private val approvalsRepository: ApprovalsRepository,
    private val gcRepository: GCRepository,
) : BaseViewModel() {

    // Upload jobs keyed by message uid
    private val fileUploadJob: MutableMap<String, Job> = mutableMapOf()

    /**
     * Null means no network status is shown.
     */
    private val _networkStatus: MutableState<ConnectionConstants.Status?> = mutableStateOf(null)

    private val _approvalsUiEvents = SingleLiveEvent<ApprovalsUiEvents>()

    private val _showChatShimmer: MutableState<Boolean> = mutableStateOf(false)
}
