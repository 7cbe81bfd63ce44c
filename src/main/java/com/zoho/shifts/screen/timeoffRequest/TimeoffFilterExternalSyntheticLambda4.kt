package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.lazy.LazyListScope
import com.zoho.shifts.model.Schedule
import java.time.ZonedDateTime

public final class TimeoffFilterExternalSyntheticLambda4(
    public val isLoading: Boolean,
    public val schedules: List<Schedule>?,
    public val selectedSchedule: String,
    public val onFilter: (String, String, String, ZonedDateTime, ZonedDateTime) -> Unit,
    public val selectedStatus: String,
    public val selectedStartDate: ZonedDateTime,
    public val selectedEndDate: ZonedDateTime,
    public val statuses: List<*>,
    public val title: String,
    public val dateRanges: List<*>,
    public val timeoffs: List<*>,
) : (LazyListScope) -> Unit {

    /**
     * Forwards every captured value unchanged, with the receiving scope appended last, so the
     * argument order must match timeoffFilterListContent's parameters.
     */
    override fun invoke(scope: LazyListScope) {
        timeoffFilterListContent(isLoading, schedules, selectedSchedule, onFilter, selectedStatus, selectedStartDate, selectedEndDate, statuses, title, dateRanges, timeoffs, scope)
    }
}
