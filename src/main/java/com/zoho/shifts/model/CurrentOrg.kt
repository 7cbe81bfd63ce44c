/*
 * Organization settings read from JSON by a generated Moshi adapter; every property is non-null
 * except country_code, which may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentOrg(
        val org_id: String,
        val name: String,
        val week_start: Int,
        val time_format: String,
        val supported_features: List<String>,
        val timezone: String,
        val timeoff_settings: TimeoffSetting,
        val schedule_settings: ScheduleSettings,
        val split_overnight_hours: Boolean,
        val timeclock_settings: TimeClockSettings,
        val is_sms_enabled: Boolean,
        val cliq_settings: cliqSettings,
        val date_format: String,
        val country_code: String?
)
