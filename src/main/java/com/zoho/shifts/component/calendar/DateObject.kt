/*
 * Holds one calendar cell's date with its current-month and today flags.
 */
package com.zoho.shifts.component.calendar

import java.time.ZonedDateTime

class DateObject(
    val isCurrentMonth: Boolean,
    val isToday: Boolean,
    val date: ZonedDateTime,
)
