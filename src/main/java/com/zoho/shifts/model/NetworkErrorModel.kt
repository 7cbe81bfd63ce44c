package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * Moshi uses the checked-in adapter; the one JSON field is required and non-null.
 */
@JsonClass(generateAdapter = true)
data class NetworkErrorModel(
    val message: String
)
