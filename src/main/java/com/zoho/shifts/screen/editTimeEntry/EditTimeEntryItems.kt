package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.MyTimesheet

// The rows of the time-entry form, in the order EditTimeEntryContent lays them out.

/** Whose entry it is (shown only from all timesheets). */
@Composable
internal fun EmployeeItem(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = EmployeePicker(model, timesheet)

/** The entry's date. */
@Composable
internal fun DateItem(model: EditTimeEntryViewModel) = DateRow(model)

/** The scheduled shift the entry is for. */
@Composable
internal fun ScheduledShiftItem(model: EditTimeEntryViewModel, timesheet: MyTimesheet) = ScheduledShiftPickerContent(model, timesheet)

/** Start and end time. */
@Composable
internal fun TimesItem(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = TimeRowsContent(timesheet, model)

/** The entry's breaks. */
@Composable
internal fun BreaksItem(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = BreaksContent(timesheet, model)

/** The add-break row. */
@Composable
internal fun AddBreakItem(model: EditTimeEntryViewModel) = AddBreakContent(model)

/** Schedule. */
@Composable
internal fun ScheduleItem(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = SchedulePickerContent(timesheet, model)

/** Job site, from the schedule's job sites. */
@Composable
internal fun JobSiteItem(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = JobSitePickerContent(timesheet, model)

/** Position, from the schedule's positions. */
@Composable
internal fun PositionItem(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = PositionPickerContent(timesheet, model)

/** Notes. */
@Composable
internal fun NotesSection(timesheet: MyTimesheet, model: EditTimeEntryViewModel) = NotesFieldContent(timesheet, model)

/** The save button, with the last save's error above it. */
@Composable
internal fun bottomButtonContent(model: EditTimeEntryViewModel) = SaveSectionContent(model)
