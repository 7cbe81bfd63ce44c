/*
 * Carries one date string for a function input, serialized under the JSON key date.
 */
package com.zoho.cliq.chatclient.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class InvokeFunctionInputDataDateApi(
    @Json(name = "date")
    val date: String
): InvokeFunctionInputDataApi()
