/*
 * Carries a date-time string and its time zone ID for a function input, serialized under date_time
 * and time_zone_id.
 */
package com.zoho.cliq.chatclient.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class InvokeFunctionInputDataDateTimeApi(
    @Json(name = "date_time")
    val dateTime: String,
    @Json(name = "time_zone_id")
    val timeZoneId: String
): InvokeFunctionInputDataApi()
