/*
 * Error payload whose only field, message, may be null or absent in JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Conflict (
    val message: String?,
)
