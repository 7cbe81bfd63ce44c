package com.zoho.cliq.chatclient.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.getEventInviteAttendanceState
import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.remote_work.domain.entities.BigEventStatusResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.ktx.postValue
import com.zoho.cliq.chatclient.utils.Event
import com.zoho.cliq.chatclient.utils.chatutil.ChatServiceUtil
import java.util.HashMap
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel() {

    private var customLastSeenTextJob: Job? = null

    private var idleLastSeenTemporaryText: String? = null

    private var temporaryToolbarTextJob: Job? = null

    private var toolBarSubtitleText: String? = null

    private val _toolBarSubtitleTextState: MutableState<String?> = mutableStateOf(null)

    private val _textActiveInComposerStream: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val _threadAttributeState: MutableState<String> = mutableStateOf("")

    /**
     * Pending attendance state per event id, set while a status update request is in flight.
     */
    @JvmField
    val eventAttendeesApiStatusList: HashMap<String, EventInviteAttendanceState> = HashMap()
}
