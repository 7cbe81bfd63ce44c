package com.zoho.cliq.chatclient.ui.ui.info

/**
 * Same target as CallsInfoGetProfileInfoRef; both call getProfileInfo with identical arguments.
 */
internal class CallsInfoGetProfileInfoAltRef(
    private val receiver: CallsInfoActivity,
) : Function2<String, String, Unit> {
    override fun invoke(
        p1: String,
        p2: String,
    ) {
        receiver.getProfileInfo(p1, p2)
    }
}
