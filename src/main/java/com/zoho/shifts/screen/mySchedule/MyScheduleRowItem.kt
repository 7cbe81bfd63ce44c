/*
 * Renders one day's block of a schedule list: the day notes first, then the shift cards, with the
 * formatted date as a header only on the day's first item. The date comes from the first shift's
 * start time, or from the first note's date when there is no shift start time. Tapping a note
 * stores it in local state and shows one detail sheet placed at the end of the column. Tapping a
 * shift navigates to its detail route through the shared navigation controller.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.ConfirmIndicator
import com.zoho.shifts.component.DayNoteDetailSheet
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.Section
import com.zoho.shifts.component.ShiftCard
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.wfmColor
import com.zoho.shifts.ui.theme.wfmTypography
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

@Composable
fun MyScheduleRowItem(shifts: List<Shift>?,dayNotes: List<DayNote>?){
    // A non-null list must hold at least one element, because get(0) throws on an empty list. When
    // shifts is null, or its first start_time is null, the date falls back to the first day note's
    // date.
    val date = shifts?.get(0)?.start_time?.toLocalDate() ?: DateTimeUtil.localDate(dayNotes?.get(0)?.date)
    val dateString = DateTimeUtil.formatDate(date)
    // These two states survive recomposition and work as a pair: one holds which note the sheet
    // shows, the other whether the sheet is visible.
    val showDateSheet = remember { mutableStateOf(false) }
    val dateviewSheet = remember { mutableStateOf<DayNote?>(null) }
    Column(modifier = Modifier
        .padding(
            bottom = 10.dp
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // Only index 0 gets a title, so the date header appears once, above the first note.
        dayNotes?.forEachIndexed { index, dayNote ->
            Section(
                title = if (index == 0) dateString else null
            ) {
                // The padding comes after clickable, so the touch area includes the padded space.
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The note is set before visibility turns on, so the sheet already has
                            // content when it opens.
                            dateviewSheet.value = dayNote
                            showDateSheet.value = true
                        }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    Icon(
                        painter = painterResource(R.drawable.info),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = wfmColor.theme
                    )
                    Column(
                        modifier = Modifier.padding(start = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier.padding(bottom = 4.dp),
                            text = stringResource(R.string.day_notes),
                            color = wfmColor.textLight,
                            style = wfmTypography.body3,
                            fontFamily =  FontFamily(Font(R.font.zoho_puvi_medium)),
                            overflow = TextOverflow.Ellipsis, maxLines = 1
                        )
                        Text(
                            text = dayNote.note,
                            color = wfmColor.textHeavy,
                            style = wfmTypography.body3,
                            fontFamily =  FontFamily(Font(R.font.zoho_puvi_semibold)),
                            overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                }
            }
        }
        // A shift carries the date header only when there are no notes, since otherwise the first
        // note already shows it. With 2 notes and 3 shifts, only note 0 gets the header. With 0
        // notes and 3 shifts, shift 0 gets it.
        shifts?.forEachIndexed { index, shift ->
            ShiftCard(
                title = if (dayNotes.isNullOrEmpty() && index == 0) dateString else null
            ) {
                // IntrinsicSize.Max sizes the row to its tallest child, so the divider's
                // fillMaxHeight matches the text column. If navController is null, the safe call
                // makes a tap do nothing.
                Row (
                    modifier = Modifier
                        .clickable { NavControllerDelegate.navController?.navigate(ShiftDetailRoute(shift.id)) }
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    VerticalDivider(
                        modifier = Modifier.fillMaxHeight(),
                        thickness = 4.dp,
                        color = colorForShift(shift.color)
                    )
                    // weight(1f) makes the text take the remaining width, which keeps the confirm
                    // indicator at the row's end.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = 16.dp,
                                vertical = 12.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier.padding(bottom = 4.dp),
                            text = DateTimeUtil.formatShiftTime(shift.start_time,shift.end_time),
                            color = wfmColor.textHeavy,
                            style = wfmTypography.body3,
                            fontFamily =  FontFamily(Font(R.font.zoho_puvi_semibold)),
                            overflow = TextOverflow.Ellipsis, maxLines = 1
                        )
                        // A missing position is passed as an empty string.
                        PositionWithScheduleUsingDot(
                            position = shift.position ?: "",
                            schedule = shift.schedule,
                            jobsite = shift.job_site
                        )
                    }
                    if (SupportedFeaturesUtil.supportsShiftConfirm()) {
                        // The !! requires user data to be loaded before this composes, or it
                        // throws. The strict == false check means a shift whose is_confirmed is
                        // null shows no indicator.
                        if (AppDataManager.userData!!.currentOrg.schedule_settings.shift_confirmation && shift.is_confirmed == false){
                            ConfirmIndicator()
                        }
                    }
                }
            }
        }
        // One sheet serves every note. Dismissing it only clears visibility and keeps the last
        // selected note in state.
        DayNoteDetailSheet(
            isVisible = showDateSheet.value,
            dayNote = dateviewSheet.value){
            showDateSheet.value = false

        }
    }
}
