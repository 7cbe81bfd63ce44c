/*
 * Renders one row of a lazy list of date suggestions for a search chip that is being edited. The
 * item at the given index is matched by its DatePickerHelper subtype and becomes one or more
 * suggestion chips with a calendar icon. Each chip's click is handed to a separate action object
 * built from the shared editing chip and view model, so nothing is committed here. The prefix is
 * put before every label except the pick-date entry, which instead gets an action holding the
 * context and calendar.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ui.search.data.DatePickerHelper
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import java.util.Calendar

/**
 * Every constructor value is captured once and reused for every index, so all rows built from
 * items share the same editingSearchChip, view model and prefix.
 */
class DateTypeChipHelperItemContent(
    private val items: List<DatePickerHelper>,
    private val context: Context,
    private val calendar: Calendar,
    private val editingSearchChip:EditableChipData,
    private val searchViewModel: SearchViewModel,
    private val prefix: AnnotatedString

    ) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this throws, so the list's item count has to match
        // items.size.
        val item=items[index]

        // A MonthList item emits several chips inside a single lazy slot, while each other branch
        // emits exactly one chip.
        when(item){
           is  DatePickerHelper.DateStamp ->{
               ChipsSuggestionsItem(
                   name = prefix+AnnotatedString(item.date),
                   iconId = R.drawable.cliq_calendar_month,
                   onItemClick = DateStampChipEdit(editingSearchChip,searchViewModel,item)
               )
           }

            is DatePickerHelper.LexicoGraphicalTimeOptions.ThisWeek ->{
                ChipsSuggestionsItem(
                    name = prefix+AnnotatedString(item.title.getStringValue()),
                    iconId = R.drawable.cliq_calendar_month,
                    onItemClick = ThisWeekChipEdit(editingSearchChip,searchViewModel,item)
                )
            }
            is DatePickerHelper.LexicoGraphicalTimeOptions.Today ->{
                ChipsSuggestionsItem(
                    name = prefix+AnnotatedString(item.title.getStringValue()),
                    iconId = R.drawable.cliq_calendar_month,
                    onItemClick = TodayChipEdit(editingSearchChip,searchViewModel,item)
                )
            }
            is DatePickerHelper.LexicoGraphicalTimeOptions.Yesterday ->{
                ChipsSuggestionsItem(
                    name = prefix+AnnotatedString(item.title.getStringValue()),
                    iconId = R.drawable.cliq_calendar_month,
                    onItemClick = YesterdayChipEdit(editingSearchChip,searchViewModel,item)
                )
            }
            is DatePickerHelper.MonthList ->{
                // One chip per month in the list
                item.list.forEach { monthItem->
                    ChipsSuggestionsItem(
                        name = prefix+AnnotatedString(monthItem.englishName),
                        iconId = R.drawable.cliq_calendar_month,
                        onItemClick = DateTypeMonthSelected(editingSearchChip,searchViewModel,monthItem)
                    )
                }

            }
            is DatePickerHelper.PickDate ->{
                // Unlike the other branches, this label has no prefix, and the click action
                // receives the context and calendar rather than a fixed date value.
                ChipsSuggestionsItem(
                    name = item.title.getStringValue(),
                    iconId = R.drawable.cliq_calendar_month,
                    onItemClick = DateTypeDatePickerAction(context,calendar,editingSearchChip, searchViewModel = searchViewModel)
                )
            }
        }
    }
}
