package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * class GeoLocationApiData : Any {
 *   constructor(address: Address?, full_address: String?, lat: String?, lon: String?) /* primary */
 *   operator fun component1(): Address?
 *   operator fun component2(): String?
 *   operator fun component3(): String?
 *   operator fun component4(): String?
 *   fun copy(
 *     address: Address? = this.address,
 *     full_address: String? = this.full_address,
 *     lat: String? = this.lat,
 *     lon: String? = this.lon
 *   ): GeoLocationApiData
 *   override fun equals(other: Any?): Boolean
 *   override fun hashCode(): Int
 *   override fun toString(): String
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class GeoLocationApiData(
    @Json(name = "address")
    val address: Address?,

    @Json(name = "full_address")
    val full_address: String?,

    @Json(name = "lat")
    val lat: String?,

    @Json(name = "lon")
    val lon: String?
)
