/*
 * Reads cached calendar events for five monthly intervals of one FiveMonthInterval and emits them
 * to the collector as one combined list. Each interval is read from the repository cache by its
 * own call with the same user and calendar ids. The results are then joined in calendar order,
 * from two months before the current month to two months after. Nothing is emitted if the
 * coroutine is no longer active by then.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.FiveMonthInterval
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

internal suspend fun FlowCollector<List<CalendarEvent>>.emitFiveMonthCalendarEvents(
    impl: CalendarEventRepoImpl,
    cliqUser: CliqUser,
    fiveMonthInterval: FiveMonthInterval,
    calendarId: List<String>
) {

    val fiveMonthEvents = mutableListOf<CalendarEvent>()

    val currentMonthEvents = impl.getEventsListFromCache(
        cliqUser,
        fiveMonthInterval.currentMonthInterval,
        calendarId
    )

    val currentMinus2MonthEvents = impl.getEventsListFromCache(
        cliqUser,
        fiveMonthInterval.currentMinus2MonthInterval,
        calendarId
    )

    val currentMinus1MonthEvents = impl.getEventsListFromCache(
        cliqUser,
        fiveMonthInterval.currentMinus1MonthInterval,
        calendarId
    )

    val currentMonthPlus1MonthEvents = impl.getEventsListFromCache(
        cliqUser,
        fiveMonthInterval.currentMonthPlus1Interval,
        calendarId
    )

    val currentMonthPlus2MonthEvents = impl.getEventsListFromCache(
        cliqUser,
        fiveMonthInterval.currentMonthPlus2Interval,
        calendarId
    )

    // The reads happen in a different order from the appends, with the current month read first.
    // These appends define the emitted order, so the oldest month comes first and the current
    // month sits in the middle.
    fiveMonthEvents.addAll(currentMinus2MonthEvents)
    fiveMonthEvents.addAll(currentMinus1MonthEvents)
    fiveMonthEvents.addAll(currentMonthEvents)
    fiveMonthEvents.addAll(currentMonthPlus1MonthEvents)
    fiveMonthEvents.addAll(currentMonthPlus2MonthEvents)
    // Checked just before emitting, after all five reads, so a cancelled coroutine sends no list
    // downstream.
    if (coroutineContext.isActive) {
        emit(fiveMonthEvents)
    }
}
