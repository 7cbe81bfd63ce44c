package com.zoho.cliq.chatclient.status.domain.entities

import com.zoho.cliq.chatclient.calendar.domain.entities.getDefaultWeekDays

/**
 * quietDays keeps list order; with no day selected it is an empty string, same as when disabled.
 */
data class DNDQuietDayDetails(
    val isEnabled: Boolean = false,
    val daysList: List<WeekDayItem> = getDefaultWeekDays()
) {
    /**
     * Returns comma separated raw values of the selected week days
     */
    val quietDays: String
        get() = daysList
            .filter { it.isSelected }.map { it.day.rawValue }.joinToString(",")

    /**
     * Counts selections even while disabled.
     */
    val selectionCount: Int
        get() {
            var count = 0
            for (item in daysList) {
                if(item.isSelected) count++
            }

            return count
        }

    /**
     * Returns [quietDays] with respected to [isEnabled] state, returns empty string if is not enabled
     */
    val quietDaysIfEnabled: String
        get() = if(isEnabled) quietDays else ""
}
