/*
 * Moshi-decoded title update whose symbol defaults to an empty string and whose pinAbove defaults
 * to null.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinTitleUpdate(val title:String,
    val symbol:String? = "",
    @Json(name = "last_sync_time") val lastSyncTime:Long,
                          @Json(name = "pin_above") val pinAbove:String? = null)
