/*
 * Stores each unfurl flag in the view model's stream by direct value assignment, not by posting.
 */
package com.zoho.cliq.chatclient.ui.chat

class ChatViewModelUnfurlStateCollector(private val viewModel: ChatViewModel) : suspend (Boolean) -> Unit {

    override suspend fun invoke(value: Boolean) {
        viewModel._scheduleMessageShowUnfurlStream.value = value
    }
}
