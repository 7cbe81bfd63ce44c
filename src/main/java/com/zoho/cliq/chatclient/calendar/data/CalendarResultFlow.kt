/*
 * Wraps a calendar list flow so that every emission arrives as Result.success. Exceptions from the
 * source are not caught here, so they reach the collector instead of becoming failure results.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.channel.domain.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarResultFlow(private val source: Flow<List<Calendar>>) : Flow<Result<List<Calendar>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<Calendar>>>) {
        source.collect(CalendarResultCollector(collector))
    }

}
