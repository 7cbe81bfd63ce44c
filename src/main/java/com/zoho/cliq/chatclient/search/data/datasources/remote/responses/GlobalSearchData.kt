/*
 * Wraps the chat list under the "chats" key; the list and its entries may be null.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalSearchData(
    @Json(name = "chats")
    val chats: List<Chat?>?
)
