/*
 * Turns each incoming Int, whatever its value, into a trigger: the repository's five-month event
 * stream for the stored user and interval is collected and relayed to the wrapped collector.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.FiveMonthInterval

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

class CalendarEventsStreamCollector<T>(
    private val repo: CalendarEventRepoImpl,
    private val cliqUser: CliqUser,
    private val fiveMonthInterval: FiveMonthInterval,
    private val collector: FlowCollector<List<CalendarEvent>>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // emitAll suspends until this stream completes, so a later trigger waits until then;
        // distinctUntilChanged drops any list equal to the one just before it.
        collector.emitAll(repo.getFiveMonthCalendarEventStream(cliqUser, fiveMonthInterval).distinctUntilChanged())
    }
}
