/*
 * Chat reference within a meeting summary; both fields may be null.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class Chat(
    val id: String?,
    val title: String?
)
