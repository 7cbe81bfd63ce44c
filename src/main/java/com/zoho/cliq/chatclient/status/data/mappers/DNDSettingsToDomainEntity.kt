/*
 * Turns stored quiet hours and quiet days entities into domain details for display. Hours text is
 * split on "-" into start and end times. Days come from the entity's selected day numbers and
 * become a fixed Sunday-first list of seven WeekDayItem entries, each pairing a Weekday with its
 * label string resource and a selected flag.
 */
package com.zoho.cliq.chatclient.status.data.mappers

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.calendar.rrule.Weekday
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietDaysEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietHoursEntity
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietDayDetails
import com.zoho.cliq.chatclient.status.domain.entities.DNDQuietHoursDetails
import com.zoho.cliq.chatclient.status.domain.entities.QuietHours
import com.zoho.cliq.chatclient.status.domain.entities.WeekDayItem

/**
 * Expects "start-end", e.g. "22:00-07:00" gives StartTime("22:00") and EndTime("07:00"). Without a
 * "-", the end time is empty. Text after a second "-" is dropped.
 */
fun QuietHoursEntity.toDomainEntity(): DNDQuietHoursDetails {
    // split always returns at least one element, so quietHoursSplit[0] cannot go out of range even
    // when the hours text is empty.
    val quietHoursSplit = this.hours.split("-")
    return DNDQuietHoursDetails(
        this.isEnabled,
        QuietHours.StartTime(quietHoursSplit[0]),
        QuietHours.EndTime(quietHoursSplit.getOrElse(1) { "" })
    )
}

fun QuietDaysEntity.toDomainEntity(): DNDQuietDayDetails {
    // These day numbers are matched in getWeekDaysItem against Weekday.rawValue.
    val daysSet = this.getSelectedDays()

    return DNDQuietDayDetails(this.isEnabled, getWeekDaysItem(daysSet))
}

/**
 * Always returns seven items in Sunday-to-Saturday order, whatever daysSet holds. A number that
 * matches no Weekday.rawValue is ignored, and an empty set leaves every item unselected.
 */
fun getWeekDaysItem(daysSet: HashSet<Int>): List<WeekDayItem> {
    val weekDaySet = ArrayList<WeekDayItem>()
    WeekDayItem(Weekday.Sunday, R.string.chat_day_sunday, daysSet.contains(Weekday.Sunday.rawValue))
        .also {
            weekDaySet.add(it)
        }
    WeekDayItem(Weekday.Monday, R.string.chat_day_monday, daysSet.contains(Weekday.Monday.rawValue))
        .also {
            weekDaySet.add(it)
        }
    WeekDayItem(Weekday.Tuesday, R.string.chat_day_tuesday, daysSet.contains(Weekday.Tuesday.rawValue))
        .also {
            weekDaySet.add(it)
        }
    WeekDayItem(
        Weekday.Wednesday,
        R.string.chat_day_wednesday,
        daysSet.contains(Weekday.Wednesday.rawValue)
    ).also {
        weekDaySet.add(it)
    }
    WeekDayItem(
        Weekday.Thursday,
        R.string.chat_day_thursday,
        daysSet.contains(Weekday.Thursday.rawValue)
    ).also {
        weekDaySet.add(it)
    }
    WeekDayItem(Weekday.Friday, R.string.chat_day_friday, daysSet.contains(Weekday.Friday.rawValue))
        .also {
            weekDaySet.add(it)
        }
    WeekDayItem(
        Weekday.Saturday,
        R.string.chat_day_saturday,
        daysSet.contains(Weekday.Saturday.rawValue)
    ).also {
        weekDaySet.add(it)
    }
    return weekDaySet
}
