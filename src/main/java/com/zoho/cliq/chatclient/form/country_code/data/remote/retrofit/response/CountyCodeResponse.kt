/*
 * Holds the country-code response envelope; every field is nullable, so any key may be absent or
 * null without failing parsing.
 */
package com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountyCodeResponse(
    @Json(name="version")
    val version: String?,
    @Json(name="url")
    val url: String?,
    @Json(name="type")
    val type: String?,
    @Json(name="data")
    val data: List<CountryCodeRemoteData>?
)
