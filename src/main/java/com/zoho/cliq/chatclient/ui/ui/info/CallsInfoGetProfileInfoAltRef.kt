/*
 * Adapts CallsInfoActivity.getProfileInfo to a two-string function value, passing zuId and name
 * through unchanged.
 */
package com.zoho.cliq.chatclient.ui.ui.info

internal class CallsInfoGetProfileInfoAltRef(
    private val receiver: CallsInfoActivity,
) : Function2<String, String, Unit> {
    override fun invoke(
        zuId: String,
        name: String,
    ) {
        receiver.getProfileInfo(zuId, name)
    }
}
