/*
 * Shows one shift's details in a bottom sheet: a dated title, rows for time, employee, position
 * and schedule, and a break list when the shift has breaks. ShiftSheet composes the sheet only
 * while show is true and passes the shift to ShiftSheetContent, which draws the body. The caller
 * owns both the show flag and the dismissal through onDismiss.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.BreakDetailView
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun ShiftSheet(
    show: Boolean,
    shift: Shift?,
    onDismiss: () -> Unit
) {
    // Because the sheet is composed only while show is true and visible is always true, the caller
    // must set show to false in response to onDismiss to hide it.
    if (show) {
        BottomSheet(
            visible = true,
            title = DateTimeUtil.formatDate(shift?.start_time),
            onDismiss = onDismiss,
        ) {
            ShiftSheetContent(shift)
        }
    }
}

@Composable
fun ShiftSheetContent(shift: Shift?) {
    // A null shift leaves the sheet body empty, while the title is still built from a null start
    // time.
    if (shift != null) {
        // The column is capped at three quarters of the available height.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surfaceContainerLow)
                .fillMaxHeight(0.75f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionWithDividers {
                Item {
                    // The value joins the formatted date and time range with a comma, and
                    // hide_end_time is passed through so formatShiftTime decides whether the end
                    // time is shown.
                    DetailRowItem(
                        painter = painterResource(R.drawable.calendar),
                        label = stringResource(R.string.shift),
                        value = "${DateTimeUtil.formatDate(shift.start_time)}, ${DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time, shift.hide_end_time)}"
                    )
                }

                Item {
                    DetailRowItem(
                        painter = painterResource(R.drawable.person),
                        label = stringResource(R.string.employee),
                        value = shift.employee
                    )
                }

                Item {
                    DetailRowItem(
                        painter = painterResource(R.drawable.positions),
                        label = stringResource(R.string.position),
                        value = shift.position
                    )
                }

                Item {
                    DetailRowItem(
                        painter = painterResource(R.drawable.schedule),
                        label = stringResource(R.string.schedule),
                        value = shift.schedule
                    )
                }
            }
            // A null break list and an empty one are both skipped, so no empty break section is
            // drawn.
            if(!shift.breaks.isNullOrEmpty()){
                BreakDetailView(shift.breaks)
            }
        }
    }
}
