/*
 * Suspends for 600 milliseconds and then finishes the forward activity, so it has to be called
 * from a coroutine.
 */
package com.zoho.cliq.chatclient.ui.forward

import kotlinx.coroutines.delay

internal suspend fun ForwardActivity.finishAfterDelay() {
    delay(600)
    this.finish()
}
