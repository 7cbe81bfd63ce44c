package com.zoho.cliq.chatclient.ui.contact

/**
 * Triggers a presence fetch on the hosting activity for each received event; the value is ignored.
 *
 * @param activity The hosting ContactActivity
 */
class ContactPresenceFetchEvent(private val activity: ContactActivity) {
    /**
     * Every emission triggers a fetch, including a repeated value.
     */
    operator fun invoke(i: Int) {
        activity.checkAndInitiatePresenceFetch()
    }
}
