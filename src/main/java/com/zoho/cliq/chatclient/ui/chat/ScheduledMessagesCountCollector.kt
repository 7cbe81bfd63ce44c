/*
 * Posts each emitted scheduled-message count into the view model's count field through postValue.
 */
package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class ScheduledMessagesCountCollector(private val viewModel: ChatViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel._numberOfMessagesInScheduledScreen.postValue(value)
    }
}
