/*
 * Holds two nullable text fields, which a Moshi adapter maps to JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectString(
    val isregistered : String?,
    val installation_id : String?
)
