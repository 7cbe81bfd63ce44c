/*
 * Parts of an address read from JSON; each part is nullable, so any of them may be absent.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "city")
    val city: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "district")
    val district: String?,
    @Json(name = "postal_code")
    val postal_code: String?,
    @Json(name = "state")
    val state: String?
)
