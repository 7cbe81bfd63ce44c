/*
 * Syncs a user's calendars and their events from the remote source into local storage, or clears
 * them when the client sync configuration disables the feature. It fetches the remote calendar
 * list and starts one concurrent sync per remote calendar in the caller's scope. All of these
 * syncs share the local calendar list and one mutable set of local ids. Only after every sync has
 * finished are the ids still in the set logged and deleted locally.
 */
package com.zoho.cliq.chatclient.calendar.data

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCalendarEventsEnabled
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.syncCalendarsAndEvents(
    cliqUser: CliqUser,
    calendarEventRepository: CalendarEventRepoImpl
): OneShotResult {

    val clientManager = ClientSyncManager.getInstance(cliqUser)
    val clientSyncConfiguration = clientManager.clientSyncConfiguration

    // If either flag is off, local calendars and events are cleared and the call returns success
    // without fetching the calendar list.
    if (!clientSyncConfiguration.isEventsAndroidEnabled ||
        !clientSyncConfiguration.moduleConfig.isCalendarEventsEnabled()
    ) {
        calendarEventRepository.clearCalendarAndEvents(cliqUser)
        return OneShotResult.Success()
    }

    val calendarListResult =
        calendarEventRepository.calendarEventRemoteDataSource.getCalendars(cliqUser)
    val localCalendars = calendarEventRepository.calendarEventsLocalDataSource
        .getAllCalendarsLmTime(cliqUser = cliqUser)
    // Ids still left here after the per-calendar sync are removed locally
    val calendarIdsToDelete = localCalendars.map { it.id }.toHashSet()
    val calendarListResponse = calendarListResult.data

    // A null response or calendar list syncs nothing, so every local calendar id stays in the set
    // and is deleted below only if the list call succeeded.
    val deferred = calendarListResponse?.calendarObject?.map { calendarObject ->
        async {
            // Every job gets the same local list and id set, so the calendars sync concurrently
            // against shared state.
            calendarEventRepository.syncCalendarAndEventsForCalendar(
                localCalendars,
                calendarIdsToDelete,
                calendarObject,
                cliqUser
            )
        }
    }
    // All jobs must finish before the deletion step, so the set holds only ids that no sync has
    // dealt with.
    deferred?.forEach { it.await() }

    if (calendarListResult.isSuccessFul && calendarIdsToDelete.isNotEmpty()) {
        try {
            // For example, the ids {a, b} become "a,b" in the log entry.
            val deletedCalendarIds = calendarIdsToDelete.joinToString(separator = ",")
            PNSEvent.log(
                cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CALENDAR, LogPurposes.SYNC, LogPurposes.DELETED_CALENDAR_IDS)
            ) { logMessage -> logMessage.addCustomId(deletedCalendarIds) }
            calendarEventRepository.calendarEventsLocalDataSource
                .delete(cliqUser, calendarIds = calendarIdsToDelete.toList())
        } catch (exception: NoSuchElementException) {
            // Only NoSuchElementException is caught and reported as non-fatal, and the result
            // below is still decided by the list call.
            CliqSdk.setNonFatalException(NoSuchElementException("HashSet original size: ${calendarIdsToDelete.size}"))
            CliqSdk.setNonFatalException(exception)
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }

    }
    // Result reflects only the calendar list call; local deletions above happen only on its success.
    return if (calendarListResult.isSuccessFul) OneShotResult.Success()
    else OneShotResult.Failure(UiText.DynamicString(""))
}
