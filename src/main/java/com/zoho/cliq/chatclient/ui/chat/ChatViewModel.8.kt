package com.zoho.cliq.chatclient.ui.chat

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.event.ApprovalsUiEvents
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChatViewModel(
    private val chatId: String?,
    private val chatUniqueName: String?,
    private val migrationId: String?,
    application: Application,
    private val chatRepository: ChatRepository,
    private val pinnedMessageRepository: PinnedMessageRepository,
    private val chatState: ChatState,
    private val intelligenceRepository: IntelligenceRepository,
    private val approvalsRepository: ApprovalsRepository,
    private val cliqUser: CliqUser,
    private val chatActivity: Any? = null,
) : BaseViewModel(application) {
    val primaryPinnedMessage: MutableStateFlow<PinnedMessage?> = _primaryPinnedMessage
    var pinAtTopPosition = MutableStateFlow(0)

    private val _approvalsUiEvents = SingleLiveEvent<ApprovalsUiEvents>()
    val approvalsUiEvents: SingleLiveEvent<ApprovalsUiEvents> = _approvalsUiEvents

    val pinnedMessage = MutableLiveData<List<PinnedMessage>>()
}
