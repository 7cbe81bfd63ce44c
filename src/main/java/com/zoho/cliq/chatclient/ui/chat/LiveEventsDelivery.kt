/*
 * Hands the live events to the callback unchanged, on the caller's own dispatcher.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall

internal suspend fun deliverLiveEvents(
    resultCallback: (List<OngoingCall>) -> Unit,
    liveEvents: ArrayList<OngoingCall>
) {
    resultCallback(liveEvents)
}
