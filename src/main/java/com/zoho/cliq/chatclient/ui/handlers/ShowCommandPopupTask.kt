/*
 * Defers one call that shows the handler's popup with argument 4.
 */
package com.zoho.cliq.chatclient.ui.handlers

internal class ShowCommandPopupTask(private val handler: ChatSuggestionHandler) {
    suspend fun run() {
        handler.showPopup(4)
    }
}
