/*
 * Holds the outer reply: a code, a data payload and a status, each nullable. Moshi reads it
 * through GlobalSearchApiResponseJsonAdapter.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responsese

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalSearchApiResponse(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "data")
    val `data`: GlobalSearchData?,
    @Json(name = "status")
    val status: String?
)
