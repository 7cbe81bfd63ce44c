/*
 * Department id and name, both nullable, mapped under the same JSON keys for Gson and for Moshi's
 * generated adapter.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Department(
    @SerializedName("id")
    @Json(name = "id")
    val id: String?,
    @SerializedName("name")
    @Json(name = "name")
    val name: String?
)
