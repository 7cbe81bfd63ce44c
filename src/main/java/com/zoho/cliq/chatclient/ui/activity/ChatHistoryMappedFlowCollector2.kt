/*
 * Turns each incoming value into a plain Unit emission on the wrapped collector.
 */
package com.zoho.cliq.chatclient.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class ChatHistoryMappedFlowCollector2<T>(
    private val unsafeFlow: FlowCollector<Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(Unit)
    }
}
