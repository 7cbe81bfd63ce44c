package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.Pin

import kotlinx.coroutines.flow.FlowCollector

class PinsErrorHandler() {
    /**
     * Emits no fallback list, so observers keep the last pins.
     */
    suspend operator fun invoke(collector:FlowCollector<List<Pin>>,e:Throwable){
        // Errors from the pins flow are ignored.
    }
}
