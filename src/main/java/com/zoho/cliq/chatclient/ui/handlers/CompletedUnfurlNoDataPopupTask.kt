/*
 * Wraps one deferred call that asks the suggestion handler to handle the unfurl popup with the
 * flag false and no unfurl data.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.zoho.cliq.chatclient.api.CliqUser

internal class CompletedUnfurlNoDataPopupTask(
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
