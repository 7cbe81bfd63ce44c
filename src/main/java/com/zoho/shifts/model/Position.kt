/*
 * Pickable entry supplying name and id; color is required, and schedules may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Pickable

@JsonClass(generateAdapter = true)
data class Position(
    val color: String,
    val schedules: List<Schedule>?,
    override val name: String,
    override val id: String
) : Pickable
