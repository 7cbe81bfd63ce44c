/*
 * Holds an organization's id, its name, and whether it is the default one.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Organization(
    val id: String,
    val name: String,
    val is_default: Boolean
)
