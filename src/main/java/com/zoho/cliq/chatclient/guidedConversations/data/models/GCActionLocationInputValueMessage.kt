/*
 * Coordinates of a location input; latitude and longitude are strings, and either may be null.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionLocationInputValueMessage(
    @Json(name = "latitude") val latitude: String?,
    @Json(name = "longitude") val longitude: String?,
)
