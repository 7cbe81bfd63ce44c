/*
 * Bundles suggestion participants of any type with their search text and two display flags.
 */
package com.zoho.cliq.chatclient.chats.domain

data class ChatSuggestionData<T>(
    val participantsData: T,
    val searchStr: String?,
    val showLoaderAtBottom: Boolean = false,
    val specialMentionEnabled: Boolean = false
)
