/*
 * Moshi-decoded payload with a chat's id, an optional id it is pinned above, and a sync time.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinReOrder(@Json(name = "chat_id") val chatID:String,
                      @Json(name = "pin_above") val pinAbove:String? = null,
                      @Json(name = "last_sync_time") val lastSyncTime:Long)
