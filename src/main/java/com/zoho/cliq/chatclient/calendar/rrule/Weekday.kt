/*
 * Parses text into a Weekday, trying the exact constant name first, then matching the first two
 * letters against the initials case-insensitively.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import java.util.Locale

// Raw values match Calendar.DAY_OF_WEEK
enum class Weekday(val initials: String, val rawValue: Int) {
    Sunday("SU", 1),
    Monday("MO", 2),
    Tuesday("TU", 3),
    Wednesday("WE", 4),
    Thursday("TH", 5),
    Friday("FR", 6),
    Saturday("SA", 7);

    companion object {
        /**
         * Builds a new list on each access; values below is created once.
         */
        val weekDays: List<Weekday>
            get(){
                return Weekday.values().toList()
            }
        val values: Array<Weekday> by lazy { Weekday.values() }
        fun fromString(string: String?): Weekday? {
            string?.let {
                if (it.isEmpty()) return null
                // The fallback needs two letters, so shorter text returns null.
                if (it.length < 2) return null
                try {
                    val value: String = it.uppercase(Locale.ROOT)

                    var firstCharacter = value[0].toString()
                    firstCharacter.uppercase(Locale.ROOT)

                    // Uses the original text, so "Monday" matches here while "MONDAY" throws and
                    // falls to the initials check.
                    return Weekday.valueOf(it)

                } catch (_: Exception) {

                    val initials = it.substring(0, 2)

                    for (weekday in values) {
                        if (weekday.initials.equals(initials, ignoreCase = true)) {
                            return weekday
                        }
                    }
                }
            }
            return null
        }
    }
}
