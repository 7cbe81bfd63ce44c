/*
 * Gson or Moshi parse a "data" list of UserNameData plus a "url" string; either is null when
 * missing.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserNameResponse(
    @SerializedName("data")
    @Json(name = "data")
    val data: List<UserNameData>?,
    @SerializedName("url")
    @Json(name = "url")
    val url: String?,
)
