/*
 * Holds eleven optional Conflict entries, each nullable, one per JSON key; the JsonClass
 * annotation has Moshi use the generated ConflictsJsonAdapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Conflicts(
  val shift_overlap: Conflict?,
  val max_hrs_day: Conflict?,
  val max_hrs_week: Conflict?,
  val max_shifts_day: Conflict?,
  val max_days_week: Conflict?,
  val min_rest_same_day: Conflict?,
  val min_rest_consecutive_days: Conflict?,
  val position_mismatch: Conflict?,
  val schedule_mismatch: Conflict?,
  val skill_mismatch: Conflict?,
  val hide_from_schedule: Conflict?
)
