/*
 * Adapts a flow of stored calendar entity lists into a flow of domain calendar lists.
 * CalendarEntityListMapper converts each list.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarEntityFlowMapper(private val source: Flow<List<CalendarEntity>>) :
    Flow<List<Calendar>> {
    /**
     * The flow is cold: each collect subscribes to the source afresh, and nothing is converted
     * until then.
     */
    override suspend fun collect(collector: FlowCollector<List<Calendar>>) =
        source.collect(CalendarEntityListMapper(collector))
}
