/*
 * Holds a response object whose "data" and "type" keys map to nullable fields, so either may be
 * missing.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Statuses(
    @Json(name="data")val statusDetails:StatusDetails?,
    @Json(name="type")val type:String?
)
