/*
 * Holds a required list of chat IDs and a required last_sync_time Long.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinFolderUpdate(
    @Json(name = "chat_ids")
    val chatIDList: List<String>,
    @Json(name = "last_sync_time")
    val lastSyncTime:Long
)
