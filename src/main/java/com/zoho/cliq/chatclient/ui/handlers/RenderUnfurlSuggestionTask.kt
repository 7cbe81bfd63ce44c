/*
 * After a 100 ms pause, reads the message box text, asks the handler to fetch unfurl data for it,
 * and shows popup 4 on the main thread when the handler reports one should appear.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class RenderUnfurlSuggestionTask(
    private val handler: ChatSuggestionHandler,
    private val activity: Activity,
    private val owner: LifecycleOwner
) {
    suspend fun run(scope: CoroutineScope) {
        // Short pause so the edit text holds the inserted suggestion before it is read
        delay(100)
        // Stops here if the scope was cancelled during the pause, so no fetch runs.
        if (!scope.isActive) return
        val user = handler.currentuser
        val message = handler.suggestionsUiDelegate.messageEditText.text.toString()
        val shouldShowUnfurlPopup = handler.fetchUnFurlData(user, message, activity, owner)
        if (shouldShowUnfurlPopup) {
            // The popup is shown on the main dispatcher because it touches views.
            withContext(Dispatchers.Main) {
                handler.showPopup(4)
            }
        }
    }
}
