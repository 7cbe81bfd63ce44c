/*
 * Same deferred call as ShowCommandPopupTask: showPopup with argument 4.
 */
package com.zoho.cliq.chatclient.ui.handlers

internal class ShowSuggestionPopupTask(private val handler: ChatSuggestionHandler) {
    suspend fun run() {
        handler.showPopup(4)
    }
}
