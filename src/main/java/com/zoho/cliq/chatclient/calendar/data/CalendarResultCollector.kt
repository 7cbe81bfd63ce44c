/*
 * Collector that wraps each calendar list it receives in Result.success before forwarding it. It
 * never produces a failure Result.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.channel.domain.Result
import kotlinx.coroutines.flow.FlowCollector

class CalendarResultCollector<T> (private val collector: FlowCollector<Result<List<Calendar>>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Result.success(value as List<Calendar>))
    }

}
