/*
 * Describes an open shift read by Moshi. It has seven required values, including start_time, and
 * five nullable ones that may be absent, including end_time.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class OpenShiftModel(
  val start_time: ZonedDateTime,
  val schedule: String,
  val color: String,
  val id: String,
  val position: String,
  val schedule_id: String,
  val position_id: String,
  val job_site: String?,
  val notes: String?,
  val job_site_id: String?,
  val job_site_address: String?,
  val end_time: ZonedDateTime?
)
