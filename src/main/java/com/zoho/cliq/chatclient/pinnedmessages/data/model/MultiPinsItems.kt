/*
 * Pairs a message uid and its list position with that message's pinned detail.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class MultiPinsItems(
    val msgUid: String,
    val position: Int,
    val pinnedMessageInfoDetail: PinMessageInfoDetail
) {
    /**
     * Calls deepCopy on the detail instead of sharing the reference, which is what copy() would
     * do.
     */
    fun deepCopy(): MultiPinsItems {
        return MultiPinsItems(
            msgUid,
            position,
            pinnedMessageInfoDetail.deepCopy()
        )
    }
}
