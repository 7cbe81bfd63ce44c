/*
 * Holds the reply payload: a nullable list of nullable Chat entries under the key "chats".
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responsese

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalSearchData(
    @Json(name = "chats")
    val chats: List<Chat?>?
)
