/*
 * Holds a thread's parent chat, thread ids, titles and follower flag.
 */
package com.zoho.cliq.chatclient.message.domain

open class ChatDetails(
        val parentChatID: String?,
        val threadID: String?,
        val parentTitle: String?,
        val threadTitle: String?,
        val isAThreadFollower: Boolean?,
)
