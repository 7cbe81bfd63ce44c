/*
 * Wraps a flow of live event lists so that each collection passes every emitted list through a new
 * LiveEventsByDateCollector, yielding date-keyed maps.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveEventsByDateFlow(
    private val flow: Flow<List<CallHistoryEntity>>
) : Flow<Map<String, List<CallHistoryEntity>>> {

    override suspend fun collect(collector: FlowCollector<Map<String, List<CallHistoryEntity>>>) {
        flow.collect(LiveEventsByDateCollector(collector))
    }
}
