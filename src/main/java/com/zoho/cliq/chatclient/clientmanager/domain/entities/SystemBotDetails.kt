/*
 * Holds a system bot's name, ids and optional photo id, and tells whether it is the Taz bot.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemBotDetails(
    val uniqueName: String,
    val id: String,
    val chatId: String,
    val photoId: String?
) {
    /**
     * Exact, case-sensitive match.
     */
    fun isTaz() = uniqueName == "taz"

    // 1 for the Taz bot, 0 otherwise
    fun getBotType(): Int = if (isTaz()) {
        1
    } else {
        0
    }
}
