/*
 * Holds an optional pin_above ID and a required last_sync_time as a Long.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinFolderReorder(
    @Json(name = "pin_above")
    val pinAbove: String?,
    @Json(name = "last_sync_time")
    val lastSyncTime: Long
)
