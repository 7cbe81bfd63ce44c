/*
 * Groups each emitted call-history list by the date text of each entry's start time and emits that
 * map downstream.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.FlowCollector

internal class MissedCallsGroupCollector<T>(
    private val downstream: FlowCollector<Map<String,List<CallHistoryEntity>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
            (value as List<CallHistoryEntity>)
                .groupBy { callHistoryEntity ->
                    getCalendarDate(callHistoryEntity.startTime).getDateText(context = CliqSdk.appContext, false)
                }
        )
    }
}
