/*
 * A shift record identified by id through Identifable; its ZonedDateTime fields need a
 * ZonedDateTime adapter registered with Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Identifable
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ScheduledShift(
    override val id: String,
    val start_time: ZonedDateTime?,
    val end_time: ZonedDateTime?,
    val job_site: String?,
    val position: String?,
    val schedule: String?,
    val position_color: String?,
) : Identifable
