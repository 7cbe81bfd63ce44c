/*
 * Immutable pair of counts, one for chats and one for threads.
 */
package com.zoho.cliq.chatclient.data

data class ConversationsCount(
    val chatsCount: Int,
    val threadsCount: Int
)
