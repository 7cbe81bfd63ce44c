/*
 * Moshi-serializable wrapper around one required installation_id string.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallationId(
    val installation_id: String,
)
