package com.zoho.cliq.chatclient.channel.data.datasources.remote.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi model holding the bot id read from the bot_id key.
 */
@JsonClass(generateAdapter = true)
data class BotDetails(@Json(name = "bot_id")val botId: String)
