/*
 * Holds a required, non-null list of Shift objects under the key shifts.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Shifts(
    val shifts: List<Shift>
)
