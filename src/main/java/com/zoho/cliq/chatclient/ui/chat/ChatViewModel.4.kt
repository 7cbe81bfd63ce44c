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
    private var isTemporaryTextShown = false
    private var temporaryToolbarTextJob: Job? = null
    /**
     * -1 marks that no idle last-seen time is set.
     */
    private var idleLastSeenTime: Long = -1L
    private var isCustomIdleStatusShown: Boolean = false
    private var idleLastSeenTemporaryText: String? = null
    private var customLastSeenTextJob: Job? = null


    private lateinit var _presenceDataStream : MutableStateFlow<Pair<Int,Int>>


    fun getOngoingLiveEvents(context: Context, cliqUser: CliqUser, resultCallback: (List<OngoingCall>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // When the live event is not online the callback is never invoked, so callers get no
            // empty-list signal.
            if (CliqSdk.meetingCallBack?.isLiveEventOnline() != true) {
                return@launch
            }
            val liveEvents = getLiveEvents(context, cliqUser)
            // The callback runs on the main thread, so it may touch UI state directly.
            withContext(Dispatchers.Main) {
                resultCallback(liveEvents)
            }
        }
    }

    fun updateLinkPreviewSettings(value: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Consent is stored locally before the request and stays set even when the request
            // fails; failure is only logged.
            setAuthenticationConsent(cliqUser, value)
            val result = CliqHttpClient.makePostRequest(
                cliqUser,
                URLConstants.getResolvedUrl(cliqUser, "updatelinkpreviewsettings.api"),
                mapOf("authentication_consent" to value.toString()),
                null,
                mapOf("X-XHR-Exception" to "true")
            )
            if (result is CliqHttResult.Success) {
                Log.i("ZohoCliq", "Link preview settings updated successfully.")
            } else {
                Log.e("ZohoCliq", "Failed to update link preview settings.")
            }
        }
    }

    private suspend fun getLiveEvents(context: Context, cliqUser: CliqUser) : ArrayList<OngoingCall> {
        if(callDataSource == null){
            callDataSource = CallsLocalDataSource()
        }

        val filteredLiveEvents : ArrayList<OngoingCall> = ArrayList()

        val ongoingCallsDao = CliqDataBase.getDatabase(context, cliqUser).ongoingCallsDao()

        // Session id of the live event the user has joined, empty when none
        val sessionId = CliqSdk.meetingCallBack?.getLiveEventJoinState() ?: ""

        // No joined session yields an empty list without touching the live-events table.
        if (sessionId.length > 0) {
            val liveEvents =
                ongoingCallsDao.getLiveEvents().map { entity -> entity.toDomainEntity() }

            liveEvents.forEach { liveEvent ->
                if (sessionId == liveEvent.sessionId) {
                    filteredLiveEvents.add(liveEvent)
                }
            }
        }

        return filteredLiveEvents
    }

    suspend fun getOngoingMeeting(context: Context) : ArrayList<OngoingCall> {
        if(callDataSource == null){
            callDataSource = CallsLocalDataSource()
        }

        val filteredMeetings : ArrayList<OngoingCall> = ArrayList()

        val meetingId = CliqSdk.meetingCallBack?.getGroupCallId(cliqUser) ?: ""

        // Meetings are matched by nrsId against the group call id; an absent id returns an empty
        // list.
        if (meetingId.length > 0) {
            val meetings =
                callDataSource?.getMeetings()?.map { entity -> entity.toDomainEntity() }

            meetings?.forEach { meeting ->
                if (meetingId == meeting.nrsId) {
                    filteredMeetings.add(meeting)
                }
            }
        }

        return filteredMeetings
    }

    fun updateTemporaryToolBarText(text : String){
        if(!isTemporaryTextShown){
            isTemporaryTextShown = true
            temporaryToolbarTextJob = viewModelScope.launch {
                _toolBarSubtitleTextState.value = text
                // Calls made while a temporary text is already shown are dropped, not queued, so
                // only the first text of a burst is displayed.
                delay(TEMPORARY_TOOLBAR_TIME_OUT)
            }.also{ job ->
                job.invokeOnCompletion {
                    updateLastSeenTempText()
                }
            }
        }
    }

    fun clearIdleCustomLastSeen() {
        idleLastSeenTime = -1L
        isCustomIdleStatusShown = false
        idleLastSeenTemporaryText = null
        customLastSeenTextJob?.cancel()
    }

    fun updatePresenceDataForIcon(presence: Pair<Int,Int>) {
        _presenceDataStream.value = presence
    }

    fun fetchScheduledMessages(cliqUser: CliqUser, chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each launch collects until viewModelScope is cancelled, so repeated calls add
            // further collectors.
            scheduleMessageRepository.fetchScheduledMessagesExists(chatID).collect { exists ->
                _scheduledMessagesExists.value = exists
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            scheduleMessageRepository.getNumberOfMessagesScheduled(chatID).collect { count ->
                _scheduledMessagesCount.value = count
            }
        }
    }



    private companion object {
        /**
         * Milliseconds, so the temporary toolbar text shows for 3 seconds.
         */
        const val TEMPORARY_TOOLBAR_TIME_OUT = 3000L
    }
}
