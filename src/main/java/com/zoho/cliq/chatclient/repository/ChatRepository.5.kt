package com.zoho.cliq.chatclient.repository

import android.util.Log
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.sortByAvailability as sortAttendeesByAvailability
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.sortByAvailability as sortIndividualByAvailability
import com.zoho.cliq.chatclient.remote_work.domain.entities.BigEventStatusResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import com.zoho.cliq.chatclient.utils.ContactsUtil
import java.util.Hashtable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class ChatRepository {

    private val inActiveUserStream = MutableStateFlow(false)

    /** --- Event Chat --- */

    suspend fun updateEventAttendingStatus(cliqUser: CliqUser, calendarId: String, calendarUId: String, organizerId: String, eventId: String, status: String): OneShotResult {
        return withContext(Dispatchers.IO) {
            val updateAttendingStatusResponse = getCalendarEventRemoteDataSource().updateRsvpEventStatus(cliqUser, eventId, calendarId, calendarUId, organizerId, status)
            if (updateAttendingStatusResponse.isSuccessFul()) {
                OneShotResult.Success()
            } else {
                OneShotResult.Failure(
                    (updateAttendingStatusResponse.error as APIErrorResponse?)?.data?.errorMessage.let {
                        if (!it.isNullOrEmpty()) {
                            UiText.DynamicString(it)
                        } else {
                            UiText.StringResource(R.string.chat_emptystate_failed)
                        }
                    }
                )
            }
        }
    }

    suspend fun updateBigEventAttendingStatus(cliqUser: CliqUser, calendarId: String, calendarUId: String, entityId: String, entityType: Int, recurrenceId: String, organizerId: String, eventId: String, status: String): BigEventStatusResult {

        // Unlike the other calls here, this one does not switch to Dispatchers.IO and runs on the
        // caller's dispatcher.
        val result = getCalendarEventRemoteDataSource().updateRsvpBigEventStatus(cliqUser, eventId, entityId, entityType, organizerId, status)

        if (result.isSuccessFul()) {

            // After the RSVP succeeds, the event is fetched again so the returned attendee list
            // carries the updated statuses.
            val getEventByIdResponse = getCalendarEventRemoteDataSource().getEventV1(cliqUser, eventId, calendarId, calendarUId, entityId, organizerId, recurrenceId)

            if (getEventByIdResponse.isSuccessFul()) {
                val attendees = getEventByIdResponse.data?.attendees
                // Only a non-empty list is sorted; a null or empty list is returned as it is.
                val sortedAttendees = if (!attendees.isNullOrEmpty()) {
                    attendees.sortIndividualByAvailability(cliqUser, getEventByIdResponse.data?.organizer?.id)
                } else attendees
                return BigEventStatusResult.Success(sortedAttendees)
            }
            else {
                return BigEventStatusResult.Failure(
                    (result.error as APIErrorResponse?)?.data?.errorMessage.let {
                        if (!it.isNullOrEmpty()) {
                            UiText.DynamicString(it)
                        } else {
                            UiText.StringResource(R.string.event_invite_status_update_failure_message)
                        }
                    }
                )
            }
        } else {
            return BigEventStatusResult.Failure(
                (result.error as APIErrorResponse?)?.data?.errorMessage.let {
                    if (!it.isNullOrEmpty()) {
                        UiText.DynamicString(it)
                    } else {
                        UiText.StringResource(R.string.event_invite_status_update_failure_message)
                    }
                }
            )
        }
    }

    /** --- / Event Chat --- */

    fun updateContactStatus(cliqUser: CliqUser, participants: Hashtable<String?, Any?>) {
        try {
            val keysIterator: MutableSet<String?> = participants.keys
            // Iterates over a copy of the keys, not the live key set of the Hashtable.
            val iterator: Iterator<String?> = keysIterator.toList().iterator()

            while (iterator.hasNext()) {
                val key = iterator.next()

                // Only the first key that is not the current user sets the stream, then the loop
                // stops.
                if (key != cliqUser.zuid) { // Means if this key is not current user
                    inActiveUserStream.value = ContactsUtil.isUserInactive(cliqUser, key!!)
                    break
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    suspend fun syncEventByMsgUid(cliqUser: CliqUser, chatId: String, msgUid: String, eventId: String){
        // Skips the call while a sync for this eventId is already running, so repeated triggers
        // for the same event send only one request at a time.
        if (CalendarEventsCache.isEventSyncApiInProgress(eventId)){
            return
        }
        try {
            CalendarEventsCache.updateEventSyncApiInProgress(eventId)
            val response = getCalendarEventRemoteDataSource().syncEvent(cliqUser,chatId,msgUid)
            if (response.isSuccessFul()){
                // The event is cached only when the response carries an eventId. Attendees are
                // sorted before they are stored.
                if (response.data?.eventId != null){
                    val eventDetails = response.data
                    val sortedAttendees =  eventDetails?.attendees?.sortAttendeesByAvailability(cliqUser, eventDetails.organizerZuid)
                    CalendarEventsCache.updateTazSyncEvent(msgUid,eventDetails?.copy(attendees = sortedAttendees))
                }
            }
        } catch (e: CancellationException) {
            CalendarEventsCache.removeEventSyncApiInProgress(eventId)
        } finally {
            // Clears the in-progress mark on every exit, including failures and cancellation, so a
            // later call can sync this event again.
            CalendarEventsCache.removeEventSyncApiInProgress(eventId)
        }
    }

    suspend fun quitChat(cliqUser: CliqUser, chatId: String): Result<String> {
        return withContext(Dispatchers.IO) {
            val result = getChatTasksRemoteDataSource().quitChat(cliqUser,chatId)
            if (result.isSuccessFul()){
                // A success with no data still yields a success, with an empty string.
                Result.success(result.data ?: "")
            }else{
                // The failure carries no message or error details from the response.
                Result.failure(Exception())
            }
        }
    }

}
