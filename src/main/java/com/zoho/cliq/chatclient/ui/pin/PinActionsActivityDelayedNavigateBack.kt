/*
 * Waits 500 ms, then has the activity navigate back to its source. Cancelling during the wait
 * skips this.
 */
package com.zoho.cliq.chatclient.ui.pin

import kotlinx.coroutines.delay

internal class PinActionsActivityDelayedNavigateBack(private val activity: PinActionsActivity) {
    suspend operator fun invoke() {
        delay(500)
        activity.navigateBackToSource()
    }
}
