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

    private var isCustomIdleStatusShown: Boolean = false

    private var temporaryToolbarTextJob: Job? = null

    private var toolBarSubtitleText: String? = null

    private val _toolBarSubtitleTextState: MutableState<String?> = mutableStateOf(null)

    private val _textActiveInComposerStream: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val _threadAttributeState: MutableState<String> = mutableStateOf("")

    fun sendChatInfoMessage(cliqUser: CliqUser, chatId: String, status: Int) {
        // Runs in the global scope rather than viewModelScope, so the send is not cancelled when
        // this ViewModel is cleared.
        CliqSdk.globalScope.launch {
            chatRepository.sendChatInfoMessage(cliqUser, chatId, status)
        }
    }

    /**
     * Pending attendance state per event id, set while a status update request is in flight.
     */
    @JvmField
    val eventAttendeesApiStatusList: HashMap<String, EventInviteAttendanceState> = HashMap()

    // Shows the idle last-seen text once for three seconds, then restores the regular subtitle
    private fun updateLastSeenTempText() {
        if (!isCustomIdleStatusShown && temporaryToolbarTextJob?.isActive != true && !idleLastSeenTemporaryText.isNullOrEmpty()) {
            // Nothing here resets this flag, so the idle text is shown at most once per ViewModel.
            isCustomIdleStatusShown = true
            customLastSeenTextJob = viewModelScope.launch(Dispatchers.IO) {
                _toolBarSubtitleTextState.postValue(idleLastSeenTemporaryText)
                delay(3000L)
                // Reads the field after the delay, so a subtitle set during the three seconds is
                // the one restored.
                _toolBarSubtitleTextState.postValue(toolBarSubtitleText)
            }
            return
        }
        _toolBarSubtitleTextState.value = toolBarSubtitleText
    }

    fun updateThreadAttributes(pCount: String) {
        _threadAttributeState.value = pCount
    }
    fun updateToolbarSubTitleText(text:String?){
        // Always stored, even while a temporary text is showing, so that the job restores the
        // latest value when it ends.
        toolBarSubtitleText=text
        if(temporaryToolbarTextJob?.isActive==true) return
        if(customLastSeenTextJob?.isActive==true)return
        _toolBarSubtitleTextState.value=text
    }
    fun updateContactStatus(cliqUser: CliqUser,participants :Hashtable<String,Any>?){
        viewModelScope.launch(Dispatchers.IO) {
            // Skipped for null or single-entry participant tables. Entries with no cached chat or
            // no "info" object are ignored.
            if(participants!=null && participants.size>1){
                participants.forEach{
                    val key=it.key
                    val chatUser = ChatServiceUtil.get_chat(key)?:return@forEach
                    if(chatUser.has("info")) {
                        val info=chatUser.getJSONObject("info")
                        val user=info.getJSONObject("user")
                        chatRepository.updateContactStatus(cliqUser,info,user,user.getString("id"))
                    }
                }
            }
        }
    }

    fun getRestrictionsData(cliqUser: CliqUser, chatId: String): LiveData<ChatRestrictions> {
        return chatRepository.getRestrictionsForChat(cliqUser, chatId)
    }

    fun updateTextActiveStatus(isTextPresent: Boolean) {
        _textActiveInComposerStream.value = isTextPresent
    }


     /**
      * Optimistic update: the chosen status is stored and announced before the request, so the UI
      * reflects it at once. A failure reverts it and shows the error. A non-Taz success leaves the
      * entry in place.
      */
     fun updateEventAttendingStatus(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUID: String,
        organizerId: String,
        status: String,
        isTaz: Boolean,
        msgUid: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Keyed by event id, so a second tap on the same event overwrites the pending state.
            eventAttendeesApiStatusList[eventId]=getEventInviteAttendanceState(status)
            eventsStatusChangeListener.postValue(eventId)
            val result = chatRepository.updateEventAttendingStatus(cliqUser,calendarId,calendarUID,organizerId,eventId,status)
            if(result is OneShotResult.Failure){
                _toastNotifierOld.postValue(Event(result.errorMessage))
                eventAttendeesApiStatusList.remove(eventId)
                eventsStatusChangeListener.postValue(eventId)
            }
            else if(isTaz){
                // For Taz events the cache becomes the source of truth, so the pending entry is
                // dropped.
                eventAttendeesApiStatusList.remove(eventId)
                CalendarEventsCache.updateTazAttendeeStatus(cliqUser,msgUid,status)
            }
        }
    }

    fun updateEventAttendingStatus(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUID: String,
        organizerId: String,
        entityId: String,
        entityType: Int,
        recurrenceId:String?,
        status: String,
        isTaz: Boolean,
        msgUid: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            eventAttendeesApiStatusList[eventId]=getEventInviteAttendanceState(status)
            eventsStatusChangeListener.postValue(eventId)
            val result = chatRepository.updateBigEventAttendingStatus(cliqUser,calendarId,calendarUID,entityId,entityType,recurrenceId,organizerId,eventId,status)
            // Unlike the other overload, the pending entry is cleared whatever the result, and
            // listeners are notified again.
            eventAttendeesApiStatusList.remove(eventId)
            eventsStatusChangeListener.postValue(eventId)
            if(result is BigEventStatusResult.Failure){
                _toastNotifierOld.postValue(Event(result.error))
            }
            else if(result is BigEventStatusResult.Success){
                //cache update
                CalendarEventsCache.updateTazAttendeeStatus(msgUid, result.attendeesSorted)
            }
        }
    }

    fun syncEvent(cliqUser: CliqUser,chatId:String,msgUid:String,eventId:String){
        viewModelScope.launch(Dispatchers.IO){
            chatRepository.syncEventByMsgUid(cliqUser,chatId,msgUid,eventId)
        }
    }

}
