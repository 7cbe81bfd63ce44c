/*
 * Classifies a timestamp against the device clock as today, yesterday, tomorrow or another day,
 * then turns that into display text. getCalendarDate compares year and day-of-year, stepping a
 * copy of now back and forward a day; getDateText maps the relative days to string resources and
 * formats other days with SimpleDateFormat.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.content.Context
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.getStringValue
import java.text.SimpleDateFormat
import java.util.Date

data class CalendarDate(val timeStamp : Long, val calDayOccurrence: CalDayOccurrence = CalDayOccurrence.OTHER_DAY, val sameYear : Boolean)

fun getCalendarDate(timeStamp : Long) : CalendarDate{
    val calendar = java.util.Calendar.getInstance()
    calendar.timeInMillis = timeStamp

    val currentCal = java.util.Calendar.getInstance()
    currentCal.timeInMillis = System.currentTimeMillis()

    /**
     * TODAY needs both year and day-of-year to match, since day-of-year alone repeats each year.
     */
    val sameYear = calendar[java.util.Calendar.YEAR] == currentCal[java.util.Calendar.YEAR]
    if(sameYear){
        val sameDay =  calendar[java.util.Calendar.DAY_OF_YEAR] == currentCal[java.util.Calendar.DAY_OF_YEAR]
        if(sameDay){
            return CalendarDate(timeStamp, CalDayOccurrence.TODAY,true)
        }
    }

    /**
     * Stepping now back a day and rechecking the year covers 1 January: a 31 December timestamp
     * from the prior year becomes YESTERDAY, with sameYear false.
     */
    currentCal.add(java.util.Calendar.DAY_OF_YEAR, -1)
    val sameYearYesterday = calendar[java.util.Calendar.YEAR] == currentCal[java.util.Calendar.YEAR]
    if(sameYearYesterday){
        if(calendar[java.util.Calendar.DAY_OF_YEAR] == currentCal[java.util.Calendar.DAY_OF_YEAR]){
            return CalendarDate(timeStamp, CalDayOccurrence.YESTERDAY, sameYear)
        }
    }

    /**
     * Adding 2 moves from yesterday to tomorrow, so on 31 December a 1 January timestamp matches.
     */
    currentCal.add(java.util.Calendar.DAY_OF_YEAR, 2)
    val sameYearTomorrow = calendar[java.util.Calendar.YEAR] == currentCal[java.util.Calendar.YEAR]
    if(sameYearTomorrow){
        if(calendar[java.util.Calendar.DAY_OF_YEAR] == currentCal[java.util.Calendar.DAY_OF_YEAR]){
            return CalendarDate(timeStamp, CalDayOccurrence.TOMORROW, sameYear)
        }
    }

    return CalendarDate(timeStamp, CalDayOccurrence.OTHER_DAY, sameYear)

}

fun CalendarDate.getDateText(context: Context, shortened: Boolean, hideCurrentYear : Boolean = true) : String{
    return this.getDateText(shortened, hideCurrentYear).getStringValue(context)
}

fun CalendarDate.getDateText(shortened: Boolean, hideCurrentYear : Boolean = true) : UiText {
    return when(calDayOccurrence){
        CalDayOccurrence.TODAY -> {
            UiText.StringResource(R.string.chat_day_today)
        }
        CalDayOccurrence.TOMORROW -> {
            UiText.StringResource(R.string.chat_day_tomorrow)
        }
        CalDayOccurrence.YESTERDAY -> {
            UiText.StringResource(R.string.chat_day_yesterday)
        }
        else -> {
            // Shortened gives d MMM, else d MMMM; the year is appended when the date is in another
            // year or hideCurrentYear is false, giving for example d MMM, yyyy.
            var dateText = if(shortened)"d MMM" else "d MMMM"
            if(!sameYear || !hideCurrentYear)dateText += ", yyyy"
            val format = SimpleDateFormat(dateText)
            UiText.DynamicString(format.format(Date(timeStamp)))
        }
    }
}
