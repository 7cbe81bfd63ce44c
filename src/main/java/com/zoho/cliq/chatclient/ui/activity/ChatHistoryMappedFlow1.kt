package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every value emitted by [source] to Unit.
 */
internal class ChatHistoryMappedFlow1(
    private val source: Flow<Long>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Suspends until source completes; every Long becomes one Unit downstream.
        source.collect(ChatHistoryMappedFlowCollector1(collector))
    }
}
