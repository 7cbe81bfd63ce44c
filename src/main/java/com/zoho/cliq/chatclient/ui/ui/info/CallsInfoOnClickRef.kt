package com.zoho.cliq.chatclient.ui.ui.info

/**
 * Forwards the button type, the zuid and the name to onClick.
 */
internal class CallsInfoOnClickRef(
    private val receiver: CallsInfoActivity,
) : Function3<ButtonType, String, String, Unit> {
    override fun invoke(
        p1: ButtonType,
        p2: String,
        p3: String,
    ) {
        receiver.onClick(p1, p2, p3)
    }
}
