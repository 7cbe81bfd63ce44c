/*
 * Defers one call to the handler's unfurl popup method with the flag false and no data; the
 * arguments match those of CompletedUnfurlNoDataPopupTask.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.zoho.cliq.chatclient.api.CliqUser

internal class FailedUnfurlPopupTask(
    private val handler: ChatSuggestionHandler,
    private val user: CliqUser,
    private val message: String,
    private val activity: Activity,
    private val owner: LifecycleOwner
) {
    suspend fun run() {
        handler.handleUnfurlPopup(user, false, null, message, activity, owner)
    }
}
