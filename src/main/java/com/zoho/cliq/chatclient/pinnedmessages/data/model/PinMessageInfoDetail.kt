/*
 * Bundles a PinMessageInfo with nullable creator name and date-time text; deepCopy rebuilds it
 * through pinInfo.deepCopy().
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class PinMessageInfoDetail(
    val pinInfo: PinMessageInfo,
    val creatorName:String?,
    val dateAndTime:String?
) {
    fun deepCopy(): PinMessageInfoDetail {
        return PinMessageInfoDetail(pinInfo.deepCopy(), creatorName, dateAndTime)
    }
}
