/*
 * Holds a designation's id and name, both nullable, read from the same JSON keys by Gson and
 * Moshi.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Designation(
    @SerializedName("id")@Json(name = "id") val id: String?,
    @SerializedName("name")@Json(name = "name") val name: String?
)
