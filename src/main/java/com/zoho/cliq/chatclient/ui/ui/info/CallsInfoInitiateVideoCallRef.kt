/*
 * Turns CallsInfoActivity.initiateVideoCall into a two-string function value, forwarding zuId and
 * name as given.
 */
package com.zoho.cliq.chatclient.ui.ui.info

internal class CallsInfoInitiateVideoCallRef(
    private val receiver: CallsInfoActivity,
) : Function2<String, String, Unit> {
    override fun invoke(
        zuId: String,
        name: String,
    ) {
        receiver.initiateVideoCall(zuId, name)
    }
}
