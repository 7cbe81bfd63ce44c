/*
 * Syncs one remote calendar into local storage. It marks the calendar as seen by removing its id
 * from the caller's set of cached ids, then upserts the calendar row without its last-modified
 * times. Next it either fetches events or only records the new times. Events are re-synced only
 * when the calendar is not yet cached or its eventsModifiedTime differs from the cached one.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarIdWithLmTimeEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarObject
import com.zoho.cliq.chatclient.calendar.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * Helper function to sync a single calendar and its events
 */
internal suspend fun CalendarEventRepoImpl.syncCalendarAndEventsForCalendar(
    cachedCalendars: List<CalendarIdWithLmTimeEntity>,
    cachedCalendarIdsSet: HashSet<String>,
    calendar: CalendarObject,
    cliqUser: CliqUser
) {
    // A calendar without an id cannot be stored (toRoomEntity throws), so it is skipped.
    if (calendar.id == null) return

    val calendarInCache = cachedCalendars.firstOrNull { it.id == calendar.id }
    // This changes the caller's set in place, so after the loop the set holds only the cached ids
    // that no remote calendar matched.
    cachedCalendarIdsSet.remove(calendar.id)

    calendarEventsLocalDataSource.updateOrInsertCalendarWithoutLmTime(
        cliqUser,
        calendar.toRoomEntity()
    )

    // For example, a cached time of 100 against a remote time of 120 syncs events from 100. A
    // calendar that is not cached syncs from 0. An empty id never syncs events and falls through
    // to the branch below.
    if (!calendar.id.isNullOrEmpty() && (calendarInCache == null || calendarInCache.eventsModifiedTime != calendar.eventsModifiedTime)) {
        syncCalendarEvents(
            cliqUser,
            calendar.id!!,
            calendarInCache?.eventsModifiedTime ?: 0L,
            calendar.eventsModifiedTime,
            ZCUtil.getLong(calendar.calendarModifiedTime)
        )
    } else {
        // The events are unchanged, so only the stored times are refreshed and no event fetch
        // takes place.
        calendarEventsLocalDataSource.updateCalendarsLmTime(
            cliqUser, calendar.id!!,
            calendar.eventsModifiedTime,
            ZCUtil.getLong(calendar.calendarModifiedTime)
        )
    }
}
