/*
 * Holds one parsed users response: the user records, a more-results flag, a next token and a url,
 * each nullable so a missing key leaves null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsersResponse(
    @Json(name = "data") @SerializedName("data") val data: List<UserData>?,
    @Json(name = "has_more") @SerializedName("has_more") val hasMore: Boolean?,
    @Json(name = "next_token") @SerializedName("next_token") val nextToken: String?,
    @Json(name = "url") @SerializedName("url") val url: String?
)
