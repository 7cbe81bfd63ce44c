/*
 * Describes one pin category: its pinned chats under chats plus id, title and symbol strings. All
 * are nullable, so any may be absent.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePinCategory(
        @Json(name = "chats")
        val pinChatInfoList: List<RemotePinChat>?,
        @Json(name = "id")
        val id: String?,
        @Json(name = "title")
        val title: String?,
        @Json(name = "symbol")
        val symbol: String?
)
