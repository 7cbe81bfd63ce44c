/*
 * Holds fetched unfurl data with the user, message text, activity and lifecycle owner, so run can
 * later hand them to the handler with the flag true.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.zoho.cliq.chatclient.api.CliqUser
import java.util.Hashtable

internal class CompletedUnfurlPopupTask(
    private val handler: ChatSuggestionHandler,
    private val user: CliqUser,
    private val unfurlData: Hashtable<Any, Any>,
    private val message: String,
    private val activity: Activity,
    private val owner: LifecycleOwner
) {
    suspend fun run() {
        handler.handleUnfurlPopup(user, true, unfurlData, message, activity, owner)
    }
}
