/*
 * Wraps a stream of event lists so that each list arrives paired with the time span of the given
 * FiveMonthInterval. Lists pass through one for one and in order. The pairing runs inside collect,
 * so each collector starts the wrapped stream anew.
 */
package com.zoho.cliq.chatclient.calendar.domain.usecase

import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.FiveMonthInterval
import com.zoho.cliq.chatclient.calendar.domain.entities.TimeInterval
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarEventsMonthFlow(
    private val flow:Flow<List<CalendarEvent>>,
    private val interval: FiveMonthInterval
): Flow<Pair<TimeInterval, List<CalendarEvent>>> {

    override suspend fun collect(collector: FlowCollector<Pair<TimeInterval, List<CalendarEvent>>>) {
        flow.collect {
            // Each emission gets the same start and end times, taken from the interval fixed at
            // construction.
            val timeInterval = TimeInterval(interval.startTime,interval.endTime)
            collector.emit(timeInterval to it)
        }
    }

}
