package com.zoho.shifts.screen.timeoffRequest

import java.time.ZonedDateTime

/**
 * A preset range for the date filter: its first and last day, and the name shown ("Today", "This
 * month"…).
 */
data class DateRange(
    val id: Pair<ZonedDateTime, ZonedDateTime>,
    val name: String
)
