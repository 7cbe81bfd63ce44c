/*
 * Holds notification preferences as one flag per event and channel (email, push, SMS), plus
 * reminder hours as text, mapped to and from JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter with property names used directly as JSON keys, so renaming a
 * property changes the wire format; every field is non-null with no default, so a missing or null
 * key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class NotificationSettings(
    val shift_requests_approval_email: Boolean,
    val shift_reminder_push: Boolean,
    val openshift_requests_approval_push: Boolean,
    val timeoff_requests_approval_email: Boolean,
    val timeoff_requests_approval_push: Boolean,
    val schedule_updates_sms: Boolean,
    val open_shifts_available_sms: Boolean,
    val time_clock_alert_email: Boolean,
    val shift_requests_approval_push: Boolean,
    val time_clock_alert_push: Boolean,
    val shift_requests_push: Boolean,
    val shift_reminder_email: Boolean,
    val reminder_hours: String,
    val open_shifts_available_push: Boolean,
    val schedule_updates_push: Boolean,
    val openshift_requests_approval_email: Boolean,
    val shift_requests_email: Boolean,
    val open_shifts_available_email: Boolean,
    val timeoff_requests_push: Boolean,
    val shift_reminder_sms: Boolean,
    val timeoff_requests_email: Boolean,
    val schedule_updates_email: Boolean,
)
