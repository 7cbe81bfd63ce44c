package com.zoho.cliq.chatclient.ui.ui.info

/**
 * Adapts initiateAudioCall to a two-String function type, passing the arguments through in order.
 */
private class InitiateAudioCall(private val receiver: CallsInfoActivity):  (String, String) -> Unit{
    override fun invoke(p1: String, p2: String) {
        receiver.initiateAudioCall(
            p1,
            p2
        )
    }

}
