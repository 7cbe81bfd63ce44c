/*
 * Renders the editing form for one timesheet entry, reading displayed state from the view model
 * and sending each edit back through model.updateTimeEntry with a modified copy of the timesheet.
 * If the model holds an error message, an error screen replaces the form, and its retry reloads
 * employees; if the timesheet is null and there is no error, nothing is drawn. The scrollable form
 * stacks the employee, date, time, break, schedule and notes sections, then places the date, time
 * and break pickers. Each picker's visibility comes from a flag on the model, and its callbacks
 * clear that flag.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.TimePicker
import com.zoho.shifts.component.section.SectionContentScope
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * An instance is called like a composable function through invoke; the constructor arguments fix
 * which timesheet and which mode it shows.
 */
internal class EditTimeEntryContent(
    private val model: EditTimeEntryViewModel,
    private val timesheet: MyTimesheet?,
    private val fromAllTimesheet: Boolean
) {

    @Composable
    operator fun invoke() {
        Column {
            // The error check comes before the timesheet check, so a failed load shows the error
            // screen even when a timesheet is present.
            if (model.errorMessage.value == null) {
                if (timesheet != null) {
                    // weight(1f) gives the scrolling form the leftover height, which keeps the
                    // bottom buttons below it on screen.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The employee row appears only when the screen was opened with
                        // fromAllTimesheet set.
                        if (fromAllTimesheet) {
                            SectionWithDividers {
                                Item { EmployeeItem(timesheet, model) }
                            }
                        }

                        SectionWithDividers {
                            Item { DateItem(model) }
                            Item { ScheduledShiftItem(model, timesheet) }
                            Item { TimesItem(timesheet, model) }
                        }

                        // Shown when the entry has breaks or the user has breaks that can be added
                        if (timesheet.breaks != null || AppDataManager.userData!!.user.breaks.isNotEmpty()) {
                            // The title appears only when the entry already has at least one
                            // break. For example, if breaks is an empty list and the user has no
                            // break types, the section still shows, but with no title and no add
                            // row.
                            SectionWithDividers(
                                title = if (!timesheet.breaks.isNullOrEmpty())
                                    stringResource(R.string.breaks)
                                else
                                    null,
                                ) {
                                Item { BreaksItem(timesheet, model) }
                                // The add row needs at least one break type configured for the
                                // user. userData!! throws if user data is not loaded.
                                if (AppDataManager.userData!!.user.breaks.isNotEmpty())
                                    Item { AddBreakItem(model) }
                            }
                        }

                        SectionWithDividers {
                            scheduleJobSiteAndPositionItems(model, timesheet)
                        }

                        Section {
                            NotesSection(timesheet, model)
                        }
                        Spacer(Modifier.height(38.dp))

                        // date!! throws if the model's date is unset when this renders. On
                        // selection, the shift link is cleared first, because a scheduled shift
                        // belongs to the old date. Scheduled shifts are refetched for the new date
                        // only when the entry has an employee.
                        DatePicker(
                            show = model.showCalendar.value,
                            date = model.date.value!!,
                            onSelect = { startDate ->
                                model.updateTimeEntry(
                                    timesheet.copy(
                                        shift_id = null,
                                        shift_start_time = null,
                                        shift_end_time = null
                                    )
                                )
                                model.date.value = startDate
                                model.showCalendar.value = false
                                if (timesheet.employee_id != null)
                                    model.fetchScheduledShifts()
                            },

                            onDismiss = {
                                model.showCalendar.value = false
                            }
                        )

                        // With no start time, the clock opens at 09:00:00 today. The chosen time
                        // replaces start_time in a copy of the entry.
                        TimePicker(
                            model.showStartClock.value,
                            timesheet.start_time ?: DateTimeUtil.now().withHour(9).withMinute(0).withSecond(0),
                            {
                                model.updateTimeEntry(timesheet.copy(start_time = it))
                                model.showStartClock.value = false
                            }, {
                                model.showStartClock.value = false

                            }
                        )

                        // With no end time, the clock opens at 17:00:00 today. Only end_time
                        // changes in the copy.
                        TimePicker(
                            model.showEndClock.value,
                            timesheet.end_time ?: DateTimeUtil.now().withHour(17).withMinute(0).withSecond(0),
                            {
                                model.updateTimeEntry(timesheet.copy(end_time = it))
                                model.showEndClock.value = false
                            }, {
                                model.showEndClock.value = false

                            }
                        )

                        // The modal gets the entry's start time, with the same 09:00 fallback,
                        // plus the break at breakIndex or null. Resetting breakIndex after either
                        // callback means the next opening passes no existing break unless an index
                        // is set again.
                        BreakModal(
                            timesheet.start_time ?: DateTimeUtil.now().withHour(9).withMinute(0).withSecond(0),
                            if (model.breakIndex != null) timesheet.breaks?.get(model.breakIndex!!) else null,
                            model.showBreakModal.value,
                            onSelect = {
                                model.updateTimeEntry(timesheet.copy(breaks = model.onBreakUpdate(it)))
                                model.showBreakModal.value = false
                                model.breakIndex = null
                            },
                            onDismiss = {
                                model.showBreakModal.value = false
                                model.breakIndex = null
                            },
                        )
                    }

                    BottomButtonWrapper {
                        bottomButtonContent(model)
                    }
                }
            } else {
                // Retry reloads employees in the same mode that this screen was opened with.
                ErrorScreen(message = model.errorMessage.value ?: "") {
                    model.fetchEmployees(fromAllTimesheet)
                }
            }
        }
    }

    /**
     * The schedule and position rows are always added. The job site row sits between them only
     * when the feature is supported and the model has at least one job site option.
     */
    private fun SectionContentScope.scheduleJobSiteAndPositionItems(model: EditTimeEntryViewModel, timesheet: MyTimesheet) {
        Item { ScheduleItem(timesheet, model) }

        if (SupportedFeaturesUtil.supportsJobsite() && !model.jobSiteOptions.isNullOrEmpty()) {
            Item { JobSiteItem(timesheet, model) }
        }

        Item { PositionItem(timesheet, model) }
    }
}
