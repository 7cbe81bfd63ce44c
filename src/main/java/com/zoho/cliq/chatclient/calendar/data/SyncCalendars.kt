/*
 * Runs a full calendar-list sync for a user and returns a OneShotResult. If either sync
 * configuration flag is disabled, it returns Success without any remote call. Cached ids are read
 * before the API result is checked, and a failed call returns before any local write. Remote ids
 * are then removed from the cached set, remote calendars are upserted in bulk, and the remaining
 * cached ids are logged and deleted.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCalendarEventsEnabled
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

/**
 * Syncs calendars by:
 * 1. Fetching all calendars from remote API
 * 2. Comparing with cached calendars to find deleted IDs
 * 3. Updating cache and deleting removed calendars
 */
internal suspend fun CalendarEventRepoImpl.syncCalendarsInternal(
    cliqUser: CliqUser,
): OneShotResult {

    val syncConfiguration =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

    if (syncConfiguration.isEventsAndroidEnabled.not() ||
        syncConfiguration.moduleConfig.isCalendarEventsEnabled().not()) {
        return OneShotResult.Success()
    }

    val calendarsApiResult = calendarEventRemoteDataSource.getCalendars(cliqUser)

    // Fetch all cached calendars and collect IDs
    val cachedCalendars = calendarEventsLocalDataSource.getAllCalendarsLmTime(cliqUser)

    val cachedCalendarIdsSet = cachedCalendars.map { it.id }.toHashSet()

    // On failure the local cache is left exactly as it was.
    if (calendarsApiResult.isSuccessFul.not()) {
        return OneShotResult.Failure(
            UiText.DynamicString("")
        )
    }

    val remoteCalendarIds = calendarsApiResult.data?.calendarObject?.mapNotNull { it.id }

    // For example, a cached set {a, b, c} with remote ids [a, c] leaves {b}. If the response has
    // no calendar ids, nothing is removed, so every cached calendar is deleted below.
    if (remoteCalendarIds.isNullOrEmpty().not()){
        cachedCalendarIdsSet.removeAll(remoteCalendarIds!!)
    }

    // The calendars are written without their last-modified times, so the stored times are not
    // overwritten here.
    calendarsApiResult.data?.calendarObject?.let { calendars ->
        calendarEventsLocalDataSource.insertOrUpdateCalendarsWithoutLmTime(
            cliqUser, calendars.toRoomEntity()
        )
    }

    if (cachedCalendarIdsSet.isNotEmpty()) {
        // The ids are joined with commas so they can be attached to the log entry as one custom
        // id.
        val deletedCalendarIdsString = cachedCalendarIdsSet.joinToString(",")
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(
                LogPurposes.CALENDAR,
                LogPurposes.SYNC,
                LogPurposes.DELETED_CALENDAR_IDS
            )
        ){ builder -> builder.addCustomId(deletedCalendarIdsString) }
        calendarEventsLocalDataSource.delete(
            cliqUser,
            cachedCalendarIdsSet.toList()
        )
    }

    return OneShotResult.Success()
}
