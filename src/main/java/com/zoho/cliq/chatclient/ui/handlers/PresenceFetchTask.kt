/*
 * Defers the handler's check that may start a presence fetch.
 */
package com.zoho.cliq.chatclient.ui.handlers

internal class PresenceFetchTask(private val handler: ChatSuggestionHandler) {
    suspend fun run() {
        handler.checkAndInitiatePresenceFetch()
    }
}
