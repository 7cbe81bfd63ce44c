/*
 * Holds a nullable designation name that Moshi maps to the JSON key "name".
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Designation(
    @Json(name = "name")
    val name: String?
)
