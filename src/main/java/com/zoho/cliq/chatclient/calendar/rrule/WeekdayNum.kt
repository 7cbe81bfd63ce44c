/*
 * Pairs a weekday with an ordinal, rendered as iCalendar BYDAY text.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import java.io.Serializable

data class WeekdayNum(val number: Int, val weekday: Weekday) : Serializable {

    protected constructor() : this(0, Weekday.Monday)

    /**
     * -1 Friday gives -1FR; zero omits the number.
     */
    fun toICalString(): String {
        return when {
            number != 0 -> "$number${weekday.initials}"
            else -> weekday.initials
        }
    }
}
