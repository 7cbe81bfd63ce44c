/*
 * Holds one break option the user can take: its length in minutes, name, id, start, taken and paid
 * flags, and scheduled index.
 */
package com.zoho.shifts.screen.home

import java.time.ZonedDateTime

class TakeBreakOptions(
    val duration_mins: Int?,
    val name: String?,
    val id: String,
    val start_time: ZonedDateTime?,
    val taken: Boolean?,
    val scheduledIndex: Int?,
    val isPaid: Boolean?
)
