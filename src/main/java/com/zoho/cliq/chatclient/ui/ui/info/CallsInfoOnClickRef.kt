package com.zoho.cliq.chatclient.ui.ui.info

/**
 * Forwards the button type and both nullable strings to onClick, nulls included.
 */
internal class CallsInfoOnClickRef(
    private val receiver: CallsInfoActivity,
) : Function3<ButtonType, String?, String?, Unit> {
    override fun invoke(
        p1: ButtonType,
        p2: String?,
        p3: String?,
    ) {
        receiver.onClick(p1, p2, p3)
    }
}
