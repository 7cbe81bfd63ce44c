/*
 * Wraps a flow of call history lists so that each collection routes every emitted list through a
 * new EventsByDateCollector, yielding date-keyed maps.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventsByDateFlow(
    private val flow: Flow<List<CallHistoryEntity>>
) : Flow<Map<String, List<CallHistoryEntity>>> {

    override suspend fun collect(collector: FlowCollector<Map<String, List<CallHistoryEntity>>>) {
        flow.collect(EventsByDateCollector(collector))
    }
}
