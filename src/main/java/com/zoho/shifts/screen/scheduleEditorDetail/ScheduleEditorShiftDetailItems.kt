package com.zoho.shifts.screen.scheduleEditorDetail

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.DateTimeUtil
import java.time.Duration

// The rows of the schedule editor's shift detail, in the order ScheduleEditorShiftDetailContent
// lays them out.

/** The assigned employee's photo beside the employee row; an open shift has none. */
@Composable
internal fun EmployeeDetailExtra(shift: Shift) {
    if (!shift.employee_id.isNullOrEmpty()) {
        ProfileImage(shift.photo_url, shift.employee, 32)
    }
}

/** The shift's date and its start and end time. */
@Composable
internal fun ShiftEmployeeItem(shift: Shift) =
    DetailRowItem(
        painter = painterResource(R.drawable.calendar),
        label = DateTimeUtil.formatDate(shift.start_time),
        value = DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time, shift.hide_end_time),
    )

/** Schedule. */
@Composable
internal fun ShiftScheduleItem(shift: Shift) = ScheduleRowContent(shift).invoke()

/** Who works it, or the open-shift label. */
@Composable
internal fun ShiftAssigneeItem(isOpenShift: Boolean, shift: Shift) = EmployeeRowContent(isOpenShift, shift).invoke()

/** The row that opens the assign sheet of an open shift. */
@Composable
internal fun OpenShiftAssignItem(model: ScheduleEditorShiftDetailViewModel) = AssignOpenShiftRowContent(model).invoke()

/** Position. */
@Composable
internal fun ShiftPositionItem(shift: Shift) = PositionRowContent(shift).invoke()

/** Job site. */
@Composable
internal fun ShiftJobSiteItem(shift: Shift) = JobSiteRowContent(shift).invoke()

/**
 * The shift's length in hours, less its unpaid breaks (e.g. 9:00–17:30 with a 30-minute unpaid
 * break is 8 hrs). A shift with no end time shows no value.
 */
@Composable
internal fun ShiftDurationItem(shift: Shift) {
    val end = shift.end_time
    val value = if (end == null || shift.hide_end_time == true) null else {
        val unpaid = shift.breaks.orEmpty().filter { !it.is_paid }.sumOf { (it.duration_mins ?: 0).toLong() }
        val minutes = (Duration.between(shift.start_time, end).toMinutes() - unpaid).coerceAtLeast(0)
        val hours = minutes / 60
        val rest = minutes % 60
        val text = if (rest == 0L) "$hours" else String.format("%d.%02d", hours, rest * 100 / 60)
        "$text ${stringResource(R.string.hours_short)}"
    }
    DetailRowItem(
        painter = painterResource(R.drawable.clock),
        label = stringResource(R.string.duration),
        value = value,
    )
}

/** The shift's notes, with links, copied on tap. */
@Composable
internal fun ShiftNotesContent(shift: Shift, context: Context) = NotesRowContent(shift, context).invoke()

/** Delete and publish / unpublish, as the user's permissions allow. */
@Composable
internal fun ShiftDetailButtons(model: ScheduleEditorShiftDetailViewModel, shift: Shift) =
    ScheduleEditorShiftActionsContent(model, shift)()
