/*
 * Reads a synced event per message uid along with a retry flag, and writes one back. withExpiry
 * defaults to true.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.calendar.EventDetails

interface CalenderEventCallBack {
    fun getTazSyncEventAndShouldRetry(msgUId: String) : Pair<EventDetails?, Boolean>
    fun updateTazSyncEvent(
        msgUid: String, eventDetails: EventDetails?,withExpiry :Boolean = true
    )
}
