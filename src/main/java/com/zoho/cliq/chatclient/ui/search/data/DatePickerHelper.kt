/*
 * Builds the suggestion entries for a search date picker as members of a sealed hierarchy.
 * getPickerSuggestionList runs on the IO dispatcher and puts a PickDate entry first. With no
 * search text it adds either the three previous months (when isAfter is true) or the Today,
 * Yesterday and ThisWeek options. With text it adds the months whose English name starts with that
 * text, and also a DateStamp when the text is an n/n/n date whose year is above 2000.
 */
package com.zoho.cliq.chatclient.ui.search.data

import android.util.Log
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.getDateAndFormat
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.calendar.domain.entities.Month
import com.zoho.cliq.chatclient.ui.calendar.domain.entities.getMonth
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class DatePickerHelper {
    data class PickDate(val title: UiText = UiText.StringResource(R.string.pick_a_date)) : DatePickerHelper()

    data class MonthList(val list: List<Month> = emptyList()) : DatePickerHelper()

    data class DateStamp(val date: String, val dateFormat: String) : DatePickerHelper()

    /**
     * The value gives the three relative options a fixed order, from 1 for Today to 3 for
     * ThisWeek.
     */
    sealed class LexicoGraphicalTimeOptions(val value:Int): DatePickerHelper() {
        data class Today(val title: UiText = UiText.StringResource(R.string.chat_day_today)) : LexicoGraphicalTimeOptions(1)
        data class Yesterday(val title: UiText = UiText.StringResource(R.string.chat_day_yesterday)): LexicoGraphicalTimeOptions(2)
        data class ThisWeek(val title: UiText = UiText.StringResource(R.string.chat_reminder_day_this_week)) : LexicoGraphicalTimeOptions(3)
    }

    companion object{
        /**
         * All Month entries in declaration order, built once and reused when filtering by typed
         * prefix.
         */
        private val monthList = Month.entries.toList()

        suspend fun getPickerSuggestionList(searchText: String? = null, isAfter :Boolean): List<DatePickerHelper> {
            return withContext(Dispatchers.IO){
                val optionList = mutableListOf<DatePickerHelper>()
                optionList.add(PickDate())
                if(searchText.isNullOrEmpty()) {
                    val calendar = Calendar.getInstance()
                    if (isAfter) {
                        // The three months before the current one, most recent first
                        optionList.add(
                            MonthList(
                                (0..2).map {
                                    // One calendar is shared across the map iterations, so each
                                    // step moves one more month back. Run in March, this yields
                                    // February, January and then December.
                                    calendar.add(Calendar.MONTH, -1)
                                    getMonth(calendar.get(Calendar.MONTH))
                                }
                            )
                        )
                    } else {
                        optionList.add(LexicoGraphicalTimeOptions.Today())
                        optionList.add(LexicoGraphicalTimeOptions.Yesterday())
                        optionList.add(LexicoGraphicalTimeOptions.ThisWeek())
                    }
                }else {
                    // The prefix match ignores case, and the MonthList entry is added even when no
                    // month matches.
                    optionList.add(MonthList(monthList.filter{it.englishName.startsWith(searchText, true)}))
                    // Numeric input of the form n/n/n, the last part being the year
                    val fullDatePattern  = Regex("^(\\d+)/(\\d+)/(\\d+)$")
                    if(searchText.matches(fullDatePattern)){
                        try {
                            val values = fullDatePattern.findAll(searchText).toList()
                            // A match's groupValues holds the whole match plus the three groups,
                            // so index 3 exists when this passes.
                            if (values.isNotEmpty() && values[0].groupValues.size > 2) {
                                // Text such as "1/2/1999" adds no DateStamp. For "12/5/2024",
                                // getDateAndFormat receives 2024, then 5, then 12, because the
                                // groups are passed in reverse order.
                                if(ZCUtil.getInteger(values[0].groupValues[3]) > 2000) {
                                    val(date, dateFormat) = getDateAndFormat(
                                        ZCUtil.getInteger(values[0].groupValues[3]),
                                        ZCUtil.getInteger(values[0].groupValues[2]),
                                        ZCUtil.getInteger(values[0].groupValues[1])
                                    )
                                    optionList.add(
                                        DateStamp(
                                            date = date, dateFormat = dateFormat
                                        )
                                    )
                                }
                            }
                        }catch (e: Exception){
                            // Any failure in parsing or in getDateAndFormat is only logged, and
                            // the list is returned without a DateStamp.
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                }
                optionList
            }
        }
    }
}
