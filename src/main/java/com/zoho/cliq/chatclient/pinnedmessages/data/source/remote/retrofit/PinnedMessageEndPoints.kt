/*
 * Builds the relative paths of a chat's pinned-message endpoints, optionally adding a primary or
 * limit query parameter; the chat ID is inserted as given.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.retrofit

object PinnedMessageEndPoints {
    const val AUTHORIZATION = "Authorization"
    fun createPinnedMessage(chatID: String): String = "/v2/chats/$chatID/pinmessages"

    fun getPrimaryPinnedMessage(chatID: String, primary: Boolean): String =
        "/v2/chats/$chatID/pinmessages?primary=$primary"

    fun getMultiplePinnedMessages(chatID: String, limit: Int): String =
        "/v2/chats/$chatID/pinmessages?limit=$limit"
}
