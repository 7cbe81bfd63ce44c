/*
 * Wraps one optional notes string; Moshi generates its adapter from the annotation.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notes(
    val notes: String?
)
