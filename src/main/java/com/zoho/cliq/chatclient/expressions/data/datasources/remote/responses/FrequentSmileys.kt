/*
 * Gson reads four nullable string-to-Long maps, one each under "animated", "cliq", "custom_emoji"
 * and "emoji"; an absent key leaves its map null.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class FrequentSmileys(
    @SerializedName("animated")
    val animated: Map<String, Long>?,

    @SerializedName("cliq")
    val cliq: Map<String, Long>?,

    @SerializedName("custom_emoji")
    val customEmoji: Map<String, Long>?,

    @SerializedName("emoji")
    val emoji: Map<String, Long>?,
)
