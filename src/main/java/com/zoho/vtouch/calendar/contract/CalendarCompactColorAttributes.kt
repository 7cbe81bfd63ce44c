package com.zoho.vtouch.calendar.contract

import androidx.annotation.ColorInt

interface CalendarCompactColorAttributes {

    @ColorInt
    fun getSelectionColor(): Int

    @ColorInt
    fun getSelectedTextColor(): Int

    @ColorInt
    fun getPrimaryBackgroundColor(): Int

    @ColorInt
    fun getSelectionCircleColor(): Int

    @ColorInt
    fun getSelectionCircleTextColor(): Int

    @ColorInt
    fun getCalendarDotColor(): Int

    @ColorInt
    fun getPrimaryTextColor(): Int

    @ColorInt
    fun getSecondaryTextColor(): Int

    @ColorInt
    fun getDisabledDateTextColor(): Int

    @ColorInt
    fun getHolidayTextColor(): Int

}
