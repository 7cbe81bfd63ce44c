/*
 * Holds the optional text of a special mention, and any of its four fields may be null.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialMentionHash(
    val displayName: String?,
    val uniqueKey: String?,
    val description: String?,
    val threadDescription: String?
)
