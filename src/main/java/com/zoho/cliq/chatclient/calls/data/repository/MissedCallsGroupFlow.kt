/*
 * Adapts an untyped source flow into a flow of date-keyed call-history maps by collecting it
 * through MissedCallsGroupCollector.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MissedCallsGroupFlow(
    private val source : Flow<*>
) : Flow<Map<String,List<CallHistoryEntity>>> {
    override suspend fun collect(collector: FlowCollector<Map<String,List<CallHistoryEntity>>>) {
        // Source values must be lists of CallHistoryEntity.
        source.collect(MissedCallsGroupCollector(collector))
    }
}
