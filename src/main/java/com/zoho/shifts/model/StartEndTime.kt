/*
 * Holds a required start and end date-time, each with its zone.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
public data class StartEndTime(
  val start_time: ZonedDateTime,
  val end_time: ZonedDateTime
)
