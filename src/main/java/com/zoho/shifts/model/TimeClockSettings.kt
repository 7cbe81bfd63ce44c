/*
 * Holds time clock options read from JSON: the first three flags are required, and each other
 * field may be null or absent.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeClockSettings(

	val allow_mobile_clock_in: Boolean,
	val track_gps: Boolean,
	val geofence: Boolean,
	val geofence_radius: Int?,
	val geofence_for: String?,
	val missed_clock_in_alert_emp: Boolean?,
	val missed_clock_out_alert_emp: Boolean?,
	val missed_clock_in_alert_manager: Boolean?,
	val missed_clock_out_alert_manager: Boolean?
)
