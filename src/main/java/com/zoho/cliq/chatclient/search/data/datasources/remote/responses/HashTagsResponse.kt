/*
 * Holds a hashtag search response, where Moshi reads the JSON key "url" into code, "data" into the
 * hashtag list and "method" into status.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashTagsResponse(@Json(name = "url")val code: Int?,
                            @Json(name = "data")val data: List<HashTagData>?,
                            @Json(name = "method")val status: String?
)
