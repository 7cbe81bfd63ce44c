/*
 * Holds a department's id and name as read from JSON; either may be null.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Department(
    @Json(
        name = "id"
    )
    val id: String?,
    @Json(
        name = "name"
    )
    val name: String?
)
