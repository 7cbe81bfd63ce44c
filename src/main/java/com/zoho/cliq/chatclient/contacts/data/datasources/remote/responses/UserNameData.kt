/*
 * Holds the name fields of one user. Gson's @SerializedName and Moshi's @Json map the same
 * snake_case keys, so either library parses identical JSON. Every property is nullable, so a
 * missing key yields null. @JsonClass routes Moshi through UserNameDataJsonAdapter.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserNameData(
    @SerializedName("display_name")
    @Json(name = "display_name")
    val displayName: String?,
    @SerializedName("first_name")
    @Json(name = "first_name")
    val firstName: String?,
    @SerializedName("last_name")
    @Json(name = "last_name")
    val lastName: String?,
    @SerializedName("nick_name")
    @Json(name = "nick_name")
    val nickName: String?,
    @SerializedName("zuid")
    @Json(name = "zuid")
    val zuid: String?,
    @SerializedName("full_name")
    @Json(name = "full_name")
    val fullName: String?,
)
