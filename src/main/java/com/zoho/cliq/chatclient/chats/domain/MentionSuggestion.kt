/*
 * Holds one mention candidate; only type and isParticipant are required, and the rest default to
 * null or false.
 */
package com.zoho.cliq.chatclient.chats.domain

data class MentionSuggestion(
    val type: Int,
    val isParticipant: Int,
    val email: String? = null,
    val zuid: String? = null,
    val dName: String? = null,
    val scode: String? = null,
    val chid: String? = null,
    val name: String? = null,
    val photoId: String? = null,
    val ocId: String? = null,
    val isGuest: Boolean = false
)
