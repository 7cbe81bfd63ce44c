/*
 * Waits 500 ms, then sets an OK result with pins_moved set to true and finishes the activity.
 * Cancelling the coroutine during the wait skips both steps.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

internal class PinActionsActivityDelayedFinish(private val activity: PinActionsActivity) {
    suspend operator fun invoke() {
        delay(500)
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("pins_moved", true))
        activity.finish()
    }
}
