/*
 * Job site with a required name and id, which satisfy Pickable, plus optional schedules and
 * coordinates stored as strings.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Pickable

@JsonClass(generateAdapter = true)
data class JobSite(
    override val name: String,
    override val id: String,
    val schedules: List<Schedule>?,
    val latitude: String?,
    val longitude: String?,
): Pickable
