/*
 * Exposes CallsInfoActivity.startGroupCall as a no-argument function value.
 */
package com.zoho.cliq.chatclient.ui.ui.info

internal class CallsInfoStartGroupCallRef(
    private val receiver: CallsInfoActivity,
) : () -> Unit {
    override fun invoke() = receiver.startGroupCall()
}
