/*
 * Wraps CallsInfoActivity.getProfileInfo as a Function2 that forwards zuId, then name, in that
 * order.
 */
package com.zoho.cliq.chatclient.ui.ui.info

internal class CallsInfoGetProfileInfoRef(
    private val receiver: CallsInfoActivity,
) : Function2<String, String, Unit> {
    override fun invoke(
        zuId: String,
        name: String,
    ) {
        receiver.getProfileInfo(zuId, name)
    }
}
