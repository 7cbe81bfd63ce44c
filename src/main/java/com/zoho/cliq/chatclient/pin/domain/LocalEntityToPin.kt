/*
 * Converts a stored PinChat row into the domain Chat by copying its stored fields, while the
 * caller supplies the unread count, mute state, presence and reaction flag, which the row does not
 * provide here.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import com.zoho.cliq.chatclient.local.entities.pin.PinChat

fun PinChat.pinChatToChat(
    unread: Int,
    isMuted:Boolean=false,
    oneToOneContactName : String?,
    userStatus: UserStatus? = null,
    hasReactionNotification:Boolean
): Chat {
    // The title uses oneToOneContactName only when it is non-null and non-empty, and otherwise
    // keeps the stored title. For example, passing null or an empty name leaves the stored title
    // in place.
    return Chat(
        chatID = chatID,
        pinCategoryID = pinCategoryID,
        participantCount = participantCount,
        recipientsSummary = recipientsSummary,
        threadState = threadState,
        title = if (oneToOneContactName.isNullOrEmpty()) title else oneToOneContactName,
        type = type,
        unReadCount = unread,
        isMuted = isMuted,
        imageID = imageID,
        imageURL = imageURL,
        channelType = channelType,
        userStatus = userStatus,
        hasReactionNotification = hasReactionNotification,
        addInfo = addInfo,
        lastMessageInfo = lastMessageInfo,
    )
}
