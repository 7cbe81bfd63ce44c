/*
 * Builds the home screen's status segment from the clocked-in timesheet, the next shift and the
 * home view model. With no timesheet, it shows the next shift's day and time range with its
 * position, schedule and job site. If the next shift has no start time, it shows a
 * no-upcoming-shift title instead. With a timesheet, it shows when the shift started and adds
 * break details while the view model reports a running break. It shows the timer only when
 * clock-in is enabled.
 */
package com.zoho.shifts.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.Timer
import com.zoho.shifts.component.section.SegmentedColumn
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.DateTimeUtil

import java.time.format.DateTimeFormatter

@Composable
internal fun HomeScreenSegmentContent(
	timesheet: ClockedInTimesheet?,
	nextShift: Shift?,
	homeViewModel: HomeViewModel,
) {
	SegmentedColumn {
		if (timesheet == null) {
			if (nextShift?.start_time != null) {
				val isToday = DateTimeUtil.isSameDate(nextShift.start_time)

				// Shifts starting today use the localized today string. Other days use short
				// weekday and day of month, e.g. "Mon 5," in an English locale, before the time
				// range.
				val text =
					if (isToday) stringResource(R.string.today) else nextShift.start_time?.format(DateTimeFormatter.ofPattern("E d")) + ","
				StatusTitle(
					text + " " + DateTimeUtil.formatShiftTime(
						nextShift.start_time,
						nextShift.end_time
					)
				)
				Row(
					modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
					horizontalArrangement = Arrangement.Center,
					verticalAlignment = Alignment.CenterVertically
				) {
					PositionWithScheduleUsingDot(
						nextShift.position ?: "", nextShift.schedule, nextShift.job_site
					)
				}
			} else {
				StatusTitle(stringResource(R.string.no_upcoming_shift))
			}

		} else {
			// The start is shown as day and short month plus the formatted time, e.g. "5 Mar, "
			// followed by that time.
			StatusTitle(
				stringResource(R.string.started_at) + " " + timesheet.start_time?.format(
					DateTimeFormatter.ofPattern("d MMM")) + ", " + DateTimeUtil.formatTime(timesheet.start_time)
			)
			// The break block sits between the start title and the timer, so both can appear
			// together.
			if (homeViewModel.onGoingBreak())
			{
				Spacer(modifier = Modifier.size(4.dp))
				Status("in_break")
				Text(
					text = stringResource(R.string.break_started_at) + " " + DateTimeUtil.formatTime(
						homeViewModel.getRunningBreakStartTime()
					),
					modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
					color = MaterialTheme.colorScheme.onSurfaceVariant,
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.bodyMedium
				)
			}
			if (homeViewModel.isEnableClockIn())
				Timer(timesheet)
		}
	}
}
