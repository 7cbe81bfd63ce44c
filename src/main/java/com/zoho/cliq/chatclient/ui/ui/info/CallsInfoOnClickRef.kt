package com.zoho.cliq.chatclient.ui.ui.info

/**
 * Forwards the button type, the zuid and the name to onClick.
 */
internal class CallsInfoOnClickRef(
    private val receiver: CallsInfoActivity,
) : Function3<ButtonType, String, String, Unit> {
    override fun invoke(
        clickType: ButtonType,
        zuId: String,
        name: String,
    ) {
        receiver.onClick(clickType, zuId, name)
    }
}
