/*
 * Updates the image metadata of a chat already held by the pin DAO. Unknown chat IDs are ignored.
 * Otherwise the image URL is resolved from the type and image ID, with no recipients summary, and
 * stored as a PinImageMeta.
 */
package com.zoho.cliq.chatclient.utils

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.datasource.local.entities.PinImageMeta
import com.zoho.cliq.chatclient.utils.pin.PinImageUtils

class InsertImageMetaAction(
    private val cliqUser: CliqUser,
    private val chatID: String,
    private val type: String,
    private val imageID: String?
) {
    suspend fun run() {
        val dao = PinDataHelper.getPinDAO(cliqUser)

        // Check if the chat ID exists
        val count = dao.checkIfChatIDExists(chatID = chatID)
        // A count of zero skips both the URL lookup and the update.
        if (count == 0) {
            return
        }

        // Get image URL
        val imageURL = PinImageUtils.getImageURL(
            cliqUser = cliqUser,
            type = type,
            chatID = chatID,
            imageID = imageID,
            recipientsSummary = null
        )

        val pinImageMeta = PinImageMeta(
            chatID = chatID,
            imageURL = imageURL,
            imageID = imageID
        )

        dao.updatePinImageMeta(pinImageMeta)
    }
}
