/*
 * Converts server pin categories and their chats into local PinCategory and PinChat entities. Both
 * mappers turn the zero-based list position into a one-based Double index, so the first category
 * or chat gets 1.0. toPinChatList resolves each chat's image ID first, feeds it to the image URL
 * lookup, and formats the title through PinDataHelper.
 */
package com.zoho.cliq.chatclient.local.mappers

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.remote.response.RemotePinCategory
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.pin.PinImageUtils

fun RemotePinCategory.toPinCategory(
    index: Int
): PinCategory {
    // The non-null assertion throws on a null id, and nothing here catches it, so the caller
    // receives the exception.
    return PinCategory(
        id = this.id!!,
        title = this.title,
        index = (index + 1).toDouble(),
        symbol = this.symbol,
    )
}

fun RemotePinCategory.toPinChatList(
    cliqUser: CliqUser
): List<PinChat> {
    return mutableListOf<PinChat>().apply {
        // A null chat list yields an empty result. Each chat is mapped in its own try block, so a
        // chat with a missing id, title or type is logged and skipped while the rest are still
        // added. Skipped chats leave gaps in the index, e.g. if the second of three fails the
        // others get 1.0 and 3.0.
        this@toPinChatList.pinChatInfoList?.forEachIndexed { index, remotePinChat ->
            try {
                val chatID = remotePinChat.id!!
                val imageID = PinImageUtils.getImageID(
                    cliqUser = cliqUser,
                    chatID = chatID,
                    type = remotePinChat.type,
                    recipientsSummary = remotePinChat.recipientsSummary
                )
                // Uses the image ID computed just above, so this call must come after getImageID.
                val imageURL = PinImageUtils.getImageURL(
                    cliqUser = cliqUser,
                    chatID = chatID,
                    imageID = imageID,
                    type = remotePinChat.type,
                    recipientsSummary = remotePinChat.recipientsSummary
                )
                add(
                    PinChat(
                        chatID = chatID, //chatID
                        pinCategoryID = this@toPinChatList.id!!, //pinCategoryId
                        participantCount = remotePinChat.participantCount, // participantCount
                        recipientsSummary = remotePinChat.recipientsSummary, //recipientSummary
                        threadState = remotePinChat.threadState,
                        title = PinDataHelper.getFormattedTitle(
                            cliqUser = cliqUser,
                            title = remotePinChat.title!!,
                            type = remotePinChat.type!!,
                            chatID = remotePinChat.id
                        ),
                        type = remotePinChat.type,
                        index = (index + 1).toDouble(),
                        lastMessageInfo = remotePinChat.lastMessageInfoAsString(),
                        imageURL = imageURL,
                        imageID = imageID,
                        addInfo = remotePinChat.addInfo,
                    )
                )
            }catch (e : Exception){
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }
        }
    }
}
