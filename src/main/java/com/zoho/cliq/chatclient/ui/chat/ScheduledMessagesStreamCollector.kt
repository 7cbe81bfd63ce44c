/*
 * Same shape as the count collector, but posts each emitted count into the schedule-messages count
 * stream instead.
 */
package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class ScheduledMessagesStreamCollector(private val viewModel: ChatViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel._scheduleMessagesCountStream.postValue(value)
    }
}
