/*
 * Holds date layout constants: eight lowercase keys for the order of month, day and year, each
 * with a four- and a two-digit year form, plus two agenda header patterns in SimpleDateFormat
 * syntax.
 */
package com.zoho.vtouch.calendar.widgets

object DatePatterns {
    const val MMMM_DD_YYYY = "mmmm dd yyyy"
    const val MMMM_DD_YY = "mmmm dd yy"

    const val MMM_DD_YYYY = "mmm dd yyyy"
    const val MMM_DD_YY = "mmm dd yy"

    const val DD_MMM_YYYY = "dd mmm yyyy"
    const val DD_MMM_YY = "dd mmm yy"

    const val DD_MM_YYYY = "dd mm yyyy"
    const val DD_MM_YY = "dd mm yy"

    /**
     * Full weekday, day of month and full month name; the short header uses the abbreviated
     * weekday and month.
     */
    const val AGENDA_LONG_HEADER = "EEEE, d MMMM"
    const val AGENDA_SHORT_HEADER = "EEE, d MMM"
}
