/*
 * Bundles a recurring event's dates, all-day flag, optional zone and RRule.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import java.util.Date
import java.util.TimeZone

data class RecurEvent(
    val startDate: Date,
    val endDate: Date,
    val isAllDay: Boolean,
    val timeZone: TimeZone?,
    val rule: RRule
)
