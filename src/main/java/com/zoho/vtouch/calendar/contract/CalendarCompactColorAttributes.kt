/*
 * Supplies the color ints that a compact calendar view draws with, covering selection,
 * backgrounds, event dots, text, disabled dates and holidays. @get:ColorInt marks each getter as
 * returning a packed color value rather than a resource id.
 */
package com.zoho.vtouch.calendar.contract

import androidx.annotation.ColorInt

interface CalendarCompactColorAttributes {

    @get:ColorInt
    val selectionColor: Int

    @get:ColorInt
    val selectedTextColor: Int

    @get:ColorInt
    val primaryBackgroundColor: Int

    @get:ColorInt
    val selectionCircleColor: Int

    @get:ColorInt
    val selectionCircleTextColor: Int

    @get:ColorInt
    val calendarDotColor: Int

    @get:ColorInt
    val primaryTextColor: Int

    @get:ColorInt
    val secondaryTextColor: Int

    @get:ColorInt
    val disabledDateTextColor: Int

    @get:ColorInt
    val holidayTextColor: Int

}
