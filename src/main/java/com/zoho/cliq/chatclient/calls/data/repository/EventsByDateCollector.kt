/*
 * Regroups each list of call history entries it receives into a map keyed by the full date text of
 * each start time, then forwards that map.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.FlowCollector

class EventsByDateCollector<T>(
    private val collector: FlowCollector<Map<String, List<CallHistoryEntity>>>
) : FlowCollector<T> {

    /**
     * Upstream must emit List<CallHistoryEntity> whatever T is; an empty list becomes an empty
     * map, which is still emitted.
     */
    override suspend fun emit(value: T) {

        // Groups the call history entries by the display text of their start date
        val map = (value as List<CallHistoryEntity>)
            .groupBy { callHistoryEntity ->
                val date = getCalendarDate(callHistoryEntity.startTime)
                // groupBy keeps keys in the order first seen, so map order follows input order.
                date.getDateText(context = CliqSdk.appContext, shortened = false)
            }

        collector.emit(map)
    }

}
