/*
 * Holds five nullable strings that Moshi maps from JSON; any key left out stays null.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageUrls(
    val base: String?,
    val bot: String?,
    val zProjectsBot: String?,
    val taz: String?,
    val approvalsBot: String?
)
