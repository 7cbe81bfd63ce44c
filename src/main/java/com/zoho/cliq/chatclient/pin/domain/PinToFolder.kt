/*
 * Moshi-decoded payload naming a chat, its sync time and the pin it goes above, which defaults to
 * an empty string.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinToFolder(@Json(name = "chat_id")val chatID:String,
                       @Json(name = "last_sync_time")val lastSyncTime: Long,
                       @Json(name = "pin_above")val pinAbove:String = "")
