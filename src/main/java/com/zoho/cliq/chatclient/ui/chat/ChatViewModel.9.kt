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

    /**
     * Read only when updateNetworkStatus runs, so changing it later does not clear or restore a
     * status already shown.
     */
    private var isRestrictedChat = false

    // Upload jobs keyed by message uid
    private val fileUploadJob: MutableMap<String, Job> = mutableMapOf()

    /**
     * Null means no network status is shown.
     */
    private val _networkStatus: MutableState<ConnectionConstants.Status?> = mutableStateOf(null)

    private val _approvalsUiEvents = SingleLiveEvent<ApprovalsUiEvents>()

    private val _showChatShimmer: MutableState<Boolean> = mutableStateOf(false)

    fun approveRequest(requestId: String, comment: String?, callBack: ResultCallback) {
        // Runs on Main so the callback and the event are delivered on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.approveRequest(requestId, cliqUser,comment)) {
                is OneShotResult.Failure -> {
                    // The callback runs before the error event is set.
                    callBack.onFailure()
                    _approvalsUiEvents.value = ApprovalsUiEvents.Error(result.errorMessage)
                }

                is OneShotResult.Success<*> -> {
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

                is OneShotResult.Success<*> -> {
                    callBack.onSuccess()
                    _approvalsUiEvents.value = ApprovalsUiEvents.Declined(result.content)
                }
            }
        }
    }

    /**
     * Takes no callback; the caller learns the outcome only through the approvals events.
     */
    fun delegateRequest(requestId: String, delegateId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.delegateRequest(requestId, cliqUser, delegateId)) {
                is OneShotResult.Failure -> {
                    _approvalsUiEvents.value = ApprovalsUiEvents.Error(result.errorMessage)
                }

                is OneShotResult.Success<*> -> {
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

                is OneShotResult.Success<*> -> {
                    _approvalsUiEvents.value = ApprovalsUiEvents.ReRequested(result.content)
                }
            }
        }
    }

     fun setRestrictedChat(value: Boolean){
        isRestrictedChat = value
    }

    fun isARestrictedChat(): Boolean = isRestrictedChat


    fun updateNetworkStatus(status: ConnectionConstants.Status?) {
        // Status is logged only when level-4 logs are enabled, and before the restricted check, so
        // restricted chats are logged too. A null status is logged as the text "null".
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
            // Any non-null status is dropped here, which also clears a status shown before the
            // chat became restricted.
            _networkStatus.value = null
            return
        }

        _networkStatus.value = status
    }

    fun updateChatShimmerVisibility(showChatShimmer:Boolean) {
        _showChatShimmer.value = showChatShimmer
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var gcInputFlowState: GCInputFlowState

    fun guidedConversationBlockAction(
        gcSubmitActionModel: GCInputBlockActionModel,
        botUniqueName: String,
        hasNextCallBack: HasNextCallBack,
        chatId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            gcRepository.inputBlockAction(cliqUser, gcSubmitActionModel, botUniqueName, hasNextCallBack)
            // Runs only after inputBlockAction has returned, on the IO dispatcher.
            clearGCFileUpdateInfoByChatId(chatId)
        }
    }

    fun exitGuidedConversationFlow(
        botUniqueName: String,
        msgUid: String?
    ) {
        // Stops the upload job stored under this message uid, if any, before the exit request is
        // sent. Nothing is cancelled when no job is stored.
        fileUploadJob[msgUid]?.cancel()

        viewModelScope.launch(Dispatchers.IO) {
            gcRepository.exitGCFlow(cliqUser, botUniqueName)
        }
    }

    private val _isAudioPlaying  = MutableStateFlow<Boolean>(false)
    /**
     * Read-only view. Setting the same value twice emits no new value.
     */
    val isAudioPlaying : StateFlow<Boolean> = _isAudioPlaying

    fun setIsAudioPlaying(isAudioPlaying: Boolean) {
        _isAudioPlaying.value = isAudioPlaying
    }
}
