package com.zoho.cliq.chatclient.status.domain.entities

import androidx.annotation.StringRes
import com.zoho.cliq.chatclient.calendar.rrule.Weekday

/*
holds a week day, resID to label and check the day is selected or not
 */
data class WeekDayItem(val day: Weekday, @StringRes val dayTextResource: Int, var isSelected: Boolean = false)
