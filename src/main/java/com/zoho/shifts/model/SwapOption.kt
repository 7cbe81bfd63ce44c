/*
 * Immutable record of eight required and three nullable properties; @JsonClass(generateAdapter =
 * true) has Moshi use a compile-time adapter keyed by these property names.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class SwapOption(
        val start_time: ZonedDateTime,
        val schedule: String,
        val employee_id: String,
        val id: String,
        val position: String,
        val employee: String,
        val schedule_id: String,
        val position_id: String,
        val end_time: ZonedDateTime?,
        val job_site: String?,
        val job_site_id: String?
) {

}
