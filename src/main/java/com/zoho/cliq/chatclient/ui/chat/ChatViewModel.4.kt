package com.zoho.cliq.chatclient.ui.chat

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import com.zoho.cliq.chatclient.utils.preferences.setAuthenticationConsent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class ChatViewModel: BaseViewModel() {
    private val cliqUser = MobileConnect.getCurrentUser()
    private val scheduleMessageRepository: ScheduledMessageRepository =
        ScheduledMessageRepository.getInstance(cliqUser)
    private var callDataSource: CallsLocalDataSource? = null

    /**
     * Must be assigned before updateTemporaryToolBarText runs, or the first access throws.
     */
    private lateinit var _toolBarSubtitleTextState : MutableState<String?>
    private var temporaryToolbarTextJob: Job? = null
    /**
     * -1 marks that no idle last-seen time is set.
     */
    private var idleLastSeenTime: Long = -1L
    private var idleLastSeenTemporaryText: String? = null
    private var customLastSeenTextJob: Job? = null
}
