/*
 * Loads one meeting's details, summary, participants, recordings and transcript through the
 * repository and exposes them as flows and Compose state for the UI. init seeds the meeting info
 * from a map and starts getMeetingDetails, which may trigger a remote summary fetch and then keeps
 * collecting the stored summary. fetchMeetingDetails separately refreshes the meeting info from
 * the server. The flags summaryAvailable and isLiveEvent are read by getMeetingDetails when it
 * calls the repository, so they need to be set before it runs. Playback hands the recording to the
 * SDK player callback, whose resume-time reports are written back to the stored recordings.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.AISummaryFeedback
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetails
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingParticipant
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.model.ServiceInfo
import com.zoho.cliq.chatclient.meetingsummary.data.model.convertHashMapToMeetingDetails
import com.zoho.cliq.chatclient.meetingsummary.data.model.filterParticipants
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepository
import com.zoho.cliq.chatclient.meetingsummary.util.MeetingParticipantUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.ZCUtil

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MeetingSummaryViewModel @Inject internal constructor(
    private val repository: MeetingSummaryRepository
) : ViewModel() {

    private val _meetingInfo = MutableStateFlow<MeetingDetails?>(null)
    val meetingsInfo = _meetingInfo

    /**
     * The last stored summary with content; participants filtering, copy text, transcripts and
     * resume-time updates all read from it.
     */
    private val _meetingSummary: MutableStateFlow<MeetingSummaryEntity?> = MutableStateFlow(null)
    val meetingSummary: StateFlow<MeetingSummaryEntity?> = _meetingSummary

    /**
     * Participants after applying the current search key, rebuilt from the summary's participants.
     */
    private val _participantsList: MutableStateFlow<MeetingParticipant?> = MutableStateFlow(null)
    val participantData = _participantsList

    /**
     * True selects the summary view, false the transcript view; getCopyContent branches on it.
     */
    private val _isSummary = MutableStateFlow(true)
    val isSummary = _isSummary

    var showFAB = false

    var summaryAvailable = false
    var recordingAvailable = false
    var isLiveEvent = false

    val showRecordingErrorMessage = mutableStateOf("")
    val isReviewed = mutableStateOf(false)
    val isTranscriptFetching = mutableStateOf(false)
    val isSummaryFetching = mutableStateOf(false)
    val isSummaryApiResult = mutableStateOf(false)
    /**
     * While 0, getMeetingDetails asks the repository for a remote fetch; any other value skips the
     * fetch and only reads stored data.
     */
    val isTranscriptScreen = mutableIntStateOf(0)

    private fun getMeetingDetails(
        cliqUser: CliqUser,
        nrsId: String
    ) {
        viewModelScope.launch {
            // Cleared only by the summaryResult callback, so it stays true when the remote fetch
            // below is skipped.
            isSummaryFetching.value = true
            if (isTranscriptScreen.intValue == 0) {
                repository.fetchMeetingSummaryDetails(
                    cliqUser = cliqUser,
                    nrsId = nrsId,
                    fetchSummary = summaryAvailable,
                    isLiveEvent = isLiveEvent,
                    recordAccessFailed = { showRecordingErrorMessage.value = it },
                    summaryResult = {
                        isSummaryApiResult.value = it
                        isSummaryFetching.value = false
                    }
                )
            }

            // Every emission with content replaces the summary and resets the participant list
            // with an empty search key, discarding any active filter.
            repository.getMeetingSummary(nrsId).collect {
                // Only entries carrying some content replace the current summary
                if (it != null && (it.recordings != null || it.overView != null || it.participants != null)) {
                    _meetingSummary.value = it
                    _participantsList.value = it.participants?.filterParticipants("")
                }
            }
        }
    }

    fun init(cliqUser: CliqUser, sessionId: String, meetingsInfo: HashMap<*, *>?,duration: Long) {
        meetingsInfo?.let {
            // A missing or unreadable "summary" entry counts as false.
            summaryAvailable = ZCUtil.getBoolean(meetingsInfo["summary"],false)
            // Recordings are assumed present whenever the key exists, whatever its value.
            recordingAvailable = meetingsInfo.containsKey("allrecordings")
            // Called after both flags are set because getMeetingDetails passes summaryAvailable to
            // the repository.
            getMeetingDetails(cliqUser, sessionId)

            _meetingInfo.value = convertHashMapToMeetingDetails(sessionId, meetingsInfo, duration)
            // Passing false stops the refresh from starting getMeetingDetails a second time, since
            // it was just started above.
            fetchMeetingDetails(cliqUser, sessionId,false)

        }
    }

    fun fetchMeetingDetails(cliqUser: CliqUser, sessionId: String,fetchMeetingDetails: Boolean = true) {
        viewModelScope.launch {
            val meetingDetails = repository.getMeetingDetails(
                cliqUser = cliqUser,
                nrsId = sessionId
            )
            if (meetingDetails.isSuccessFul) {
                val response = meetingDetails.data
                // Duration comes from endTime minus startTime; for example start 1000 and end
                // 61000 give 60000 to formatDuration.
                response?.data?.let { meeting ->
                    val updatedMeeting = meeting.copy(
                        duration = MeetingParticipantUtil.formatDuration(meeting.endTime - meeting.startTime),
                        date = MeetingParticipantUtil.formatDateTime(meeting.startTime))
                    _meetingInfo.value = updatedMeeting
                    // A null summary flag becomes false, while a null recording flag keeps the
                    // value taken from the map in init.
                    summaryAvailable = meeting.summary ?: false
                    recordingAvailable = meeting.recording ?: recordingAvailable
                }
                // Runs only after a successful response, and after the flags above are updated, so
                // the reload uses the server's values.
                if(fetchMeetingDetails){getMeetingDetails(cliqUser, sessionId)}
            }
        }
    }

    fun updateMeetingDetails(cliqUser: CliqUser, sessionId: String){
        viewModelScope.launch {
            // Only wraps getMeetingDetails, which launches its own coroutine.
            getMeetingDetails(cliqUser, sessionId)
        }
    }

    fun getTranscript(cliqUser: CliqUser?, sessionId: String) {
        viewModelScope.launch {
            // A transcript is requested only when the summary has recordings; cliqUser must then
            // be non-null or the !! throws.
            if (meetingSummary.value != null && meetingSummary.value?.recordings != null) {
                isTranscriptFetching.value = true
                repository.getMeetingTranscript(
                    cliqUser!!,
                    sessionId,
                    meetingSummary.value?.recordings!!
                )
                isTranscriptFetching.value = false
            }
        }
    }

    fun setSummary(summary: Boolean) {
        _isSummary.value = summary
    }

    fun filterParticipantsList(searchKey: String) {
        // Null participants clear the list rather than keeping the old filtered result.
        _participantsList.value = if (meetingSummary.value?.participants != null) meetingSummary.value?.participants?.filterParticipants(searchKey) else null
    }

    fun getCopyContent(): String {
        if (isSummary.value) {
            // The !! throws when no summary is loaded or its overview is null.
            return meetingSummary.value?.overView!!
        } else {
            var transcript = ""
            meetingSummary.value?.recordings?.forEach {
                // Each transcript is followed by a spaced blank-line separator: recordings with
                // "a" and "b" give "a \n \n b \n \n ". Any null transcript makes the !! throw.
                transcript += it.transcriptData!! + " \n \n "
            }
            return transcript
        }
    }

    fun playRecordings(
        cliqUser: CliqUser,
        context: Context,
        recording: Recordings,
        token: String,
        nrsId: String,
        index: String,
        hostId: String
    ) {
        viewModelScope.launch {
            val verifyMeeting = repository.playRecordings(
                cliqUser, nrsId, index
            )

            if (verifyMeeting.isSuccessFul) {
                verifyMeeting.data?.let {
                    it
                    // Its main_server_url is the base for the recording stream URL built below.
                    val serviceInfo = it.wss_details
                    val nodeInfo =
                        ServiceInfo(hostId, cliqUser.zuid)
                    // The token goes out as Authorization and the app URL as Origin.
                    val headers = mapOf(Pair("Authorization", token),Pair("Origin",URLConstants.getAppUrl(cliqUser)))

                    // Without a registered callback nothing plays and no error is shown.
                    val callBack = CliqSdk.rtcpPlayerCallback
                    // Each reported play position is copied into the recording's resumeTime and
                    // persisted through updateMeetingRecordingResumeTime.
                    callBack?.startRecordingPlayer(
                        context = context,
                        recording = recording,
                        url = URLConstants.getRecordingsUrl(
                            cliqUser = cliqUser,
                            url = serviceInfo.main_server_url,
                            index = index,
                            nrsId = nrsId,
                            serviceInfo = Gson().toJson(nodeInfo)
                        ),
                        map = headers,
                        lastPlayedTimestampObserver = {
                            updateMeetingRecordingResumeTime(nrsId, recording.copy(resumeTime = it))
                        }
                    )
                }
            } else {
                // A failed verification only shows a short toast; no state is changed.
                Toast.makeText(
                    context,
                    context.getString(R.string.unable_to_play_recording),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun updateAISummaryFeedback(cliqUser: CliqUser, nrsId: String, feedback: Int) {
        viewModelScope.launch {
            val response = repository.updateAISummaryFeedback(
                cliqUser, AISummaryFeedback(
                    id = nrsId,
                    feedback = feedback
                )
            )

            if (response.isSuccessFul) {
                // Set only on success; a failed update leaves the flag as it was.
                isReviewed.value = true
            }
        }
    }

    private fun updateMeetingRecordingResumeTime(nrsId: String, recording: Recordings){
        viewModelScope.launch {
            // Replaces the recording with the matching id and keeps the others; with no summary
            // loaded an empty list is passed to the repository.
            val recordings: List<Recordings> = meetingSummary.value?.recordings?.map { rec -> if(rec.id == recording.id) recording else rec } ?: emptyList()
            repository.updateRecordings(nrsId, recordings)
        }
    }
}
