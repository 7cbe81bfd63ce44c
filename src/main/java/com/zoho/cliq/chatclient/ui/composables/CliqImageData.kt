/*
 * Models the chat entities whose picture can be shown. Each variant passes its photo id and title
 * up as id and title, and sets cType to a fixed handler type from BaseChatAPI.
 */
package com.zoho.cliq.chatclient.ui.composables

import com.zoho.messenger.api.BaseChatAPI

sealed class CliqImageData(val id: String, val title: String, val cType: Int) {

    /**
     * Thread chats report the CHAT type, as users and chats do. parentChannelType is stored
     * separately and defaults to null.
     */
    class ThreadChat(
        val photoId: String,
        val threadTitle: String,
        val parentChannelType: Int? = null
    ) : CliqImageData(photoId, threadTitle, BaseChatAPI.handlerType.CHAT.numericType)

    class User(
        val photoId: String,
        val dName: String,
        val sCode: Int?,
        val sType: Int?
    ) :
        CliqImageData(photoId, dName, BaseChatAPI.handlerType.CHAT.numericType)

    /**
     * Only Channel and Bot pass a handler type other than CHAT.
     */
    class Channel(val photoId: String, channelTitle: String, val channelType: Int?) :
        CliqImageData(photoId, channelTitle, BaseChatAPI.handlerType.CHANNEL.numericType)

    class Chat(val photoId: String, chatTitle: String) :
        CliqImageData(photoId, chatTitle, BaseChatAPI.handlerType.CHAT.numericType)

    class Bot(val photoId: String, botTitle: String) :
        CliqImageData(photoId, botTitle, BaseChatAPI.handlerType.BOT.numericType)
}
