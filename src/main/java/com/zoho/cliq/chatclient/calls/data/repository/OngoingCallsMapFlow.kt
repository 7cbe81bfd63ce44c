/*
 * Exposes an untyped source flow as a flow of OngoingCall lists by collecting it through
 * OngoingCallsMapCollector, which maps each emitted entity list.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OngoingCallsMapFlow (
    private val source : Flow<*>,
) : Flow<List<OngoingCall>> {
    override suspend fun collect(collector: FlowCollector<List<OngoingCall>>) {
        source.collect(OngoingCallsMapCollector(collector))
    }
}
