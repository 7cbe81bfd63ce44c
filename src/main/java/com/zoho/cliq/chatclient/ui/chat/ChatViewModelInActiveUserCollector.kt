/*
 * Forwards each inactive-user flag to the view model through postValue, so emitting off the main
 * thread works.
 */
package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class ChatViewModelInActiveUserCollector(private val viewModel: ChatViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel._inActiveUserStream.postValue(value)
    }
}
