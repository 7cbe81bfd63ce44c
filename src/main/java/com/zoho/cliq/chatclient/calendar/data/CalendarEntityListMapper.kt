/*
 * Collector that converts each list of calendar entities it receives into domain calendars and
 * forwards the result to the wrapped collector.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import kotlinx.coroutines.flow.FlowCollector

class CalendarEntityListMapper<T>(private val collector: FlowCollector<List<Calendar>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only that the value is a List. An element of another type fails later,
        // inside map.
        collector.emit((value as List<CalendarEntity>).map { it.toDomainEntity() })
    }
}
