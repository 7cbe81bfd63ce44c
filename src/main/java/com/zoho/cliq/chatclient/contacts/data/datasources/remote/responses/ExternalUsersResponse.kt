package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A page of external users returned by the server, with paging info.
 */
@JsonClass(generateAdapter = true)
data class ExternalUsersResponse(
    @SerializedName("data")@Json(name = "data") val users: List<ExternalUserResponse>?,
    @SerializedName("has_more")@Json(name = "has_more") val hasMore: Boolean?,
    @SerializedName("url")@Json(name = "url") val url: String?,
    @SerializedName("next_token")@Json(name = "next_token") val nextToken: String?
)
