/*
 * Adapts the activity's audio call starter to a (zuId, name) function, forwarding both arguments
 * unchanged.
 */
package com.zoho.cliq.chatclient.ui.ui.info

private class InitiateAudioCall(private val receiver: CallsInfoActivity):  (String, String) -> Unit{
    override fun invoke(zuId: String, name: String) {
        receiver.initiateAudioCall(
            zuId,
            name
        )
    }

}
