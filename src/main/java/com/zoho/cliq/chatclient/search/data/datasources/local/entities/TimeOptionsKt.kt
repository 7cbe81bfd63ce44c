/*
 * Converts TimeOptions values to and from display text. Dates are built and re-rendered with the
 * shared DATE_FORMAT pattern under the device locale. Relative-range ints and Calendar month ints
 * are mapped to UiText. The two relative-range lookups accept only the three defined values and
 * throw IllegalArgumentException for anything else, while the month lookup falls back to an empty
 * string.
 */
@file:JvmName("TimeOptionsKt")

package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import android.util.Log
import com.zoho.cliq.chatclient.UiText
import com.zoho.vtouch.calendar.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal fun getDateAndFormat(year : Int, month : Int, dayOfTheMonth : Int) : Pair<String,String> {
    val cal = Calendar.getInstance()
    // Calendar months are zero-based, so a 1-based month of 3 becomes index 2, which is
    // Calendar.MARCH. The hour, minute and second keep the current time, and the lenient Calendar
    // rolls an out-of-range day into the next month.
    cal[year, month - 1] = dayOfTheMonth
    val dateFormat  = SimpleDateFormat(TimeOptions.DATE_FORMAT, Locale.getDefault())
    // The pattern is returned beside the text so the pair can later be parsed back with the same
    // pattern, as parseDateWithDateFormatter does for a DateStamp.
    return Pair<String,String>(dateFormat.format(cal.time),TimeOptions.DATE_FORMAT)
}
internal fun formatDateToFullString(date: Date) : String{
    return SimpleDateFormat(TimeOptions.DATE_FORMAT, Locale.getDefault()).format(date)
}
internal fun parseDateWithDateFormatter(dateStamp: TimeOptions.DateStamp) : UiText{
    var parsedString = ""
    try {
        // Parses with the stamp's own pattern, then re-renders in DATE_FORMAT. A parse failure is
        // logged, and the result is an empty DynamicString instead of an exception.
        val parsedDate = SimpleDateFormat(dateStamp.dateFormat, Locale.getDefault()).parse(dateStamp.date)
        parsedString = parsedDate?.let { formatDateToFullString(it) }?:""
    }catch (e: Exception){
        android.util.Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return UiText.DynamicString(parsedString)
}
/**
 * Inverse of LexicoGraphicalTimeOptions.value: 2 yields Yesterday.
 */
internal fun getLexicoGraphicalTimeOptions(value: Int) : TimeOptions.LexicoGraphicalTimeOptions{
    return when(value){
        TimeOptions.LexicoGraphicalTimeOptions.Today.value -> TimeOptions.LexicoGraphicalTimeOptions.Today
        TimeOptions.LexicoGraphicalTimeOptions.Yesterday.value -> TimeOptions.LexicoGraphicalTimeOptions.Yesterday
        TimeOptions.LexicoGraphicalTimeOptions.ThisWeek.value -> TimeOptions.LexicoGraphicalTimeOptions.ThisWeek
        else -> throw IllegalArgumentException("Invalid lexicographicalTimeOption : $value")
    }
}
internal fun getLexicoGraphicalTimeOptionsString(value: Int): UiText.StringResource{
    return when(value){
        // Today and Yesterday come from the calendar library's resources, and ThisWeek comes from
        // the chat client's resources.
        TimeOptions.LexicoGraphicalTimeOptions.Today.value -> UiText.StringResource(R.string.today)
        TimeOptions.LexicoGraphicalTimeOptions.Yesterday.value -> UiText.StringResource(R.string.yesterday)
        TimeOptions.LexicoGraphicalTimeOptions.ThisWeek.value -> UiText.StringResource(com.zoho.cliq.chatclient.R.string.this_week)
        else -> throw IllegalArgumentException("Invalid lexicographicalTimeOption : $value")
    }
}

/**
 * Expects Calendar's zero-based constants (JANUARY is 0), unlike getDateAndFormat's 1-based month.
 * Names are fixed English text, not localized.
 */
internal fun getMonthTimeOptionsString(value: Int): UiText.DynamicString {
    val month = when (value) {
        Calendar.JANUARY -> "January"
        Calendar.FEBRUARY -> "February"
        Calendar.MARCH -> "March"
        Calendar.APRIL -> "April"
        Calendar.MAY -> "May"
        Calendar.JUNE -> "June"
        Calendar.JULY -> "July"
        Calendar.AUGUST -> "August"
        Calendar.SEPTEMBER -> "September"
        Calendar.OCTOBER -> "October"
        Calendar.NOVEMBER -> "November"
        Calendar.DECEMBER -> "December"
        else -> ""
    }
    return UiText.DynamicString(month)
}
