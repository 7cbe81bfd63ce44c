/*
 * Groups each list of live events it receives into a map keyed by the full date text of each start
 * time and forwards it; the logic matches EventsByDateCollector.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.FlowCollector

class LiveEventsByDateCollector<T>(
    private val collector: FlowCollector<Map<String, List<CallHistoryEntity>>>
) : FlowCollector<T> {

    /**
     * Entries whose start times give the same date text share one list and keep their original
     * order.
     */
    override suspend fun emit(value: T) {

        // Groups the live events by the display text of their start date
        val map = (value as List<CallHistoryEntity>)
            .groupBy { callHistoryEntity ->
                val date = getCalendarDate(callHistoryEntity.startTime)
                date.getDateText(context = CliqSdk.appContext, shortened = false)
            }

          collector.emit(map)
    }

}
