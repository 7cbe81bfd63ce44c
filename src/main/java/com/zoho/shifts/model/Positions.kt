/*
 * Wraps the list of Position values held under the JSON key positions.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Positions(
    val positions: List<Position>
)
