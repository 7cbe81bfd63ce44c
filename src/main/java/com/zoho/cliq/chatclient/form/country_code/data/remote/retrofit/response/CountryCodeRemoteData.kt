/*
 * Holds one country entry and maps its snake_case JSON keys to properties; all four are non-null,
 * so the adapter rejects a missing or null key.
 */
package com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodeRemoteData(
    @Json(name="name")
    val name: String,

    @Json(name="dial_code")
    val dialCode: Int,

    @Json(name="iso3_code")
    val iso3Code: String,

    @Json(name="iso2_code")
    val iso2Code: String
)
