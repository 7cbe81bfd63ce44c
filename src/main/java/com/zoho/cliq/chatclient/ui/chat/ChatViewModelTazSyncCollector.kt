/*
 * Passes each emitted sync update string straight to the view model's observable through onNext.
 */
package com.zoho.cliq.chatclient.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class ChatViewModelTazSyncCollector(private val viewModel: ChatViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        viewModel.tazSyncUpdateStateObservable.onNext(value)
    }
}
