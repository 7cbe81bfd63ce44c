package com.zoho.cliq.chatclient.ui.ui.info

/**
 * Adapts initiateVideoCall into a function value, passing both strings through unchanged.
 */
internal class CallsInfoInitiateVideoCallRef(
    private val receiver: CallsInfoActivity,
) : Function2<String, String, Unit> {
    override fun invoke(
        p1: String,
        p2: String,
    ) {
        receiver.initiateVideoCall(p1, p2)
    }
}
