/*
 * Holds the top-level search reply: a numeric code, a status string and the chat payload, each
 * nullable.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalSearchApiResponse(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "data")
    val data: GlobalSearchData?,
    @Json(name = "status")
    val status: String?
)
