package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.Pin

import kotlinx.coroutines.flow.FlowCollector

class PinFromFolderErrorHandler() {
    /**
     * Emits no fallback value, so observers keep their last state.
     */
    suspend operator fun invoke(collector:FlowCollector<Pin>,e:Throwable){
        // Errors from the pin flow are ignored.
    }
}
