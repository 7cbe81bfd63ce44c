/*
 * Shows a bottom sheet for editing a repeat rule: the interval and frequency, the weekdays when
 * the frequency is weekly, and how the repeat ends. No repeat values are stored here. Each value
 * comes in as a parameter and each edit goes back out through its callback, so the caller owns the
 * rule and must pass the updated values back on recomposition. Only the flags that open date
 * pickers are remembered inside the sheet. The primary button calls onSet, closing calls
 * onDismiss, and a chosen end date is returned as an ISO yyyy-MM-dd string.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.util.DateTimeUtil
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
fun Repeatmodal(
    isVisible:Boolean,

    recurringInterval:Int?,
    onChangeRecurringInterval:(len:Int)->Unit,

    recurringFrequency:String?,
    onChangeRecurringFrequency:(frenquency:String)->Unit,


    isEndOnDate:Boolean?,
    onChangeIsEndOnDate:(flag:Boolean)->Unit,

    recurringEndDate:String?,
    onChangeRecurringEndDate:(frenquency:String)->Unit,


    recurringWeekDays:List<Int>?,
    onChangeRecurringWeekDays:(days:Int)->Unit,

    recurringMaxOccurrence:Int?,
    onChangeRecurringMaxOccurrence:(occurrence:Int)->Unit,

    onDismiss:()->Unit,
    onSet:()->Unit

){
    // While hidden, nothing below is composed, so the remembered picker flags are discarded and
    // start as false each time the sheet opens again.
    if(isVisible){
        BottomSheet(
            visible=isVisible,
            title = stringResource(R.string.repeat),
            primaryButtonText = stringResource(R.string.done),
            onPrimaryClick = onSet,
            onDismiss = onDismiss,
        ){
            Column(
                modifier= Modifier.fillMaxHeight(.75f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // This flag is passed whole to repeatEveryItem as onClickRecurringFrequency, so
                // that item can change it directly rather than through a callback.
                val isShowRepeatForDatePicker= remember {
                    mutableStateOf(false)
                }
                // This flag is shared. repeatEndsOccurrenceItem receives it so it can open the
                // picker, and the DatePicker below reads it and sets it back to false on select or
                // dismiss.
                val isShowRepeatEndsDatePicker= remember {
                    mutableStateOf(false)
                }
                // The frequency is handled as a raw string, so "daily" and "weekly" here must
                // match dailyKey and weeklyKey below and the weekly check further down.
                val repeatEveryOptions= listOf(
                    BottomSheetButton(
                        id = "daily",
                        text = stringResource(R.string.repeat_day),
                        onClick = {onChangeRecurringFrequency("daily")}
                    ),
                    BottomSheetButton(
                        id = "weekly",
                        text = stringResource(R.string.repeat_week),
                        onClick = {onChangeRecurringFrequency("weekly")}
                    )
                )

                // The inner column fills the 75% height of the outer one and scrolls, so the
                // sections can grow taller than the sheet.
                Column(
                    modifier= Modifier.fillMaxHeight().background(MaterialTheme.colorScheme.surfaceContainerLow).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    SectionWithDividers(
                        title=stringResource(R.string.repeat_repeats_every),
                        ){
                        Item {
                            repeatEveryItem(
                                recurringInterval=recurringInterval,
                                onChangeRecurringInterval=onChangeRecurringInterval,


                                recurringFrequency=recurringFrequency,
                                onClickRecurringFrequency=isShowRepeatForDatePicker,

                                dailyKey="daily",

                                weeklyKey = "weekly",
                                repeatEveryOptions = repeatEveryOptions

                            )
                        }
                    }

                    // The weekday section is shown only for exactly "weekly". A null or "daily"
                    // frequency hides it but leaves recurringWeekDays unchanged.
                    if(recurringFrequency=="weekly"){
                        SectionWithDividers(
                            title=stringResource(R.string.repeat_repeats_on),
                            ){

                            Item {
                                repeatOnItem(
                                    recurringWeekDays=recurringWeekDays,
                                    onChangeRecurringWeekDays=onChangeRecurringWeekDays,
                                )
                            }
                        }
                    }
                    SectionWithDividers(
                        title=stringResource(R.string.repeat_repeat_ends),
                        ){

                        Item {
                            // The two end-choice items get the same isEndOnDate value and the same
                            // setter, so a choice made in either one is reflected in both.
                            repeatEndsFirstItem(
                                isEndOnDate=isEndOnDate,
                                onChangeIsEndOnDate=onChangeIsEndOnDate
                            )
                        }
                        Item {
                            repeatEndsSecondItem(
                                isEndOnDate=isEndOnDate,
                                onChangeIsEndOnDate=onChangeIsEndOnDate,
                            )
                        }

                    }
                    SectionWithDividers(
                        ){
                        Item {
                            // This item receives both the end date and the occurrence count along
                            // with isEndOnDate, so it can show either end condition.
                            repeatEndsOccurrenceItem(
                                isEndOnDate=isEndOnDate,
                                recurringEndDate=recurringEndDate,
                                recurringMaxOccurrence=recurringMaxOccurrence,
                                onChangeRecurringMaxOccurrence=onChangeRecurringMaxOccurrence,
                                onClickRecurringEndDate=isShowRepeatEndsDatePicker
                            )
                        }
                    }

                }
                // The picker sits outside the scrolling column, so it does not scroll with the
                // sections. With no end date saved, it opens at the current time.
                DatePicker(
                    show = isShowRepeatEndsDatePicker.value,
                    date = (getZonedDateTime(recurringEndDate) ?: DateTimeUtil.now()),
                    onSelect = { date ->
                        onChangeRecurringEndDate(date.format(DateTimeFormatter.ISO_LOCAL_DATE))
                        isShowRepeatEndsDatePicker.value = false
                    },
                    onDismiss = { isShowRepeatEndsDatePicker.value = false }
                )

            }
        }
    }
}


// Moves the current time onto the given yyyy-MM-dd date, keeping the time of day and zone.
fun getZonedDateTime(recurringEndDate: String?): ZonedDateTime? {
    // A null date gives null, which makes the picker fall back to the current time.
    if (recurringEndDate == null) return null
    // A string that does not match the pattern throws a DateTimeParseException here, and nothing
    // in this function catches it.
    val localDate = LocalDate.parse(recurringEndDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    // The day is set last so month-length clamping cannot change the result: if today is the 31st
    // and the target month has 30 days, withMonth first clamps to 30, then withDayOfMonth sets the
    // parsed day.
    return DateTimeUtil.now().withYear(localDate.year).withMonth(localDate.monthValue).withDayOfMonth(localDate.dayOfMonth)
}
