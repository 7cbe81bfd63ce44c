/*
 * Maps a remote pinned chat's last-message details into the local LastMessageInfo entity, carrying
 * the remote text across as message.
 */
package com.zoho.cliq.chatclient.local.mappers

import com.zoho.cliq.chatclient.local.entities.pin.LastMessageInfo
import com.zoho.cliq.chatclient.remote.response.RemoteLastMessageInfo
import com.zoho.cliq.chatclient.remote.response.RemotePinChat

internal fun RemotePinChat.toLastMessageInfoLocal(): LastMessageInfo  {
    // A missing lastMessageInfo, or one of another type, gives null here, so every field of the
    // result is null and nothing throws.
    val lastMessageInfo = this.lastMessageInfo as? RemoteLastMessageInfo
    return LastMessageInfo(messageType = lastMessageInfo?.messageType,
        senderId = lastMessageInfo?.senderId,
        senderName = lastMessageInfo?.senderName,
        message = lastMessageInfo?.text, time = lastMessageInfo?.time)
}
