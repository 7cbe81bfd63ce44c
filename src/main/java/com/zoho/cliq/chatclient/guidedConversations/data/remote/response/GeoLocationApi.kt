package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * class GeoLocationApi : Any {
 *   constructor(data: GeoLocationApiData, type: String, url: String) /* primary */
 *   operator fun component1(): GeoLocationApiData
 *   operator fun component2(): String
 *   operator fun component3(): String
 *   fun copy(data: GeoLocationApiData = this.data, type: String = this.type, url: String = this.url): GeoLocationApi
 *   override fun equals(other: Any?): Boolean
 *   override fun hashCode(): Int
 *   override fun toString(): String
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class GeoLocationApi(
    @Json(name = "data")
    val data: GeoLocationApiData,

    @Json(name = "type")
    val type: String,

    @Json(name = "url")
    val url: String
)
