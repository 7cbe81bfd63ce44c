/*
 * Suspending wrapper that delegates straight to the activity's checkAndInitiatePresenceFetch.
 */
package com.zoho.cliq.chatclient.ui.forward

internal suspend fun ForwardActivity.fetchPresenceOnCreate() {
    checkAndInitiatePresenceFetch()
}
