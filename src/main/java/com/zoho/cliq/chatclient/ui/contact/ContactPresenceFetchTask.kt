package com.zoho.cliq.chatclient.ui.contact

/**
 * Triggers a presence fetch on the hosting activity.
 *
 * @param activity The hosting ContactActivity
 */
class ContactPresenceFetchTask(private val activity: ContactActivity) {
    /**
     * Runs the activity's presence check on each call, with no state of its own.
     */
    fun run() {
        activity.checkAndInitiatePresenceFetch()
    }
}
