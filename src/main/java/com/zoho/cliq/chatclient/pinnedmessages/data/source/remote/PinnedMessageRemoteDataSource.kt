/*
 * Declares the suspend network calls for a chat's pinned messages: listing, fetching, pinning,
 * reordering, deleting and changing pin duration. Every call takes a CliqUser and a chat ID and
 * returns an APIResult whose failure side is Error.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinAtLast
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageResponse
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageResponse
import com.zoho.cliq.chatclient.pinnedmessages.data.model.ReorderPinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.UpdatePinDuration
import com.zoho.cliq.chatclient.remote.utils.APIResult

interface PinnedMessageRemoteDataSource {

    /**
     * Paged listing: limit defaults to 25, and syncToken is nullable, so a first request can omit
     * it.
     */
    suspend fun fetchAllPinnedMessages(limit: Int = 25, syncToken: String?, chatID: String, cliqUser: CliqUser): APIResult<PinnedMessageResponse?,Error>

    /**
     * The primary flag selects which pinned message is requested, and the success payload may be
     * null.
     */
    suspend fun getPinnedMessage(
        cliqUser: CliqUser,
        chatID: String,
        primary: Boolean
    ): APIResult<PinnedMessageData?, Error>

    suspend fun pinPrimaryMessage(cliqUser: CliqUser, chatID: String, pinMessage: PinMessage):APIResult<PinMessageResponse?,Error>

    suspend fun pinMessage(cliqUser: CliqUser, chatID: String, pinMessage: PinMessage):APIResult<PinMessageResponse?,Error>

    /**
     * Reorder, delete, delete-all and pinAtLast return APIResult<out Any?>, so callers can check
     * success or Error but get no typed body.
     */
    suspend fun reorderPinnedMessage(cliqUser: CliqUser, chatID: String, reorder: ReorderPinnedMessage):APIResult<out Any?,Error>

    suspend fun deletePinnedMessage(cliqUser: CliqUser, chatID: String, msgId: MessageIds):APIResult<out Any?,Error>

    suspend fun deleteAllPinnedMessage(chatID: String, cliqUser: CliqUser):APIResult<out Any?,Error>

    suspend fun updatePinDuration(cliqUser: CliqUser, chatID: String, pinMessage: UpdatePinDuration):APIResult<PinMessageResponse?,Error>

    suspend fun pinAtLast(cliqUser: CliqUser, chatID: String, pinAtLast: PinAtLast):APIResult<out Any?,Error>

}
