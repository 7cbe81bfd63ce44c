/*
 * Shows one day's schedule detail from the view model as a single scrolling segmented list, with
 * day notes first and then shifts. The screen reads myScheduleDetail once per composition and
 * works out the note and shift counts. Both lists share one combined index range, so the segment
 * shapes run across notes and shifts as one group. Tapping a shift opens its detail through the
 * shared NavControllerDelegate, and the back arrow pops the stack. A loading overlay sits over the
 * list while the view model's isLoading value is true.
 */
package com.zoho.shifts.screen.monthShiftDetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.component.ConfirmIndicator
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.scheduleEditor.DayNotesRow
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * The view model is built through the viewModel factory lambda with the given date, which may be
 * null and is passed on unchanged.
 */
@Composable
fun MonthShiftDetailScreen(
    date: String?,
    monthShiftDetailViewModel: MonthShiftDetailViewModel = viewModel { MonthShiftDetailViewModel(date) }
) {
    val myScheduleDetail = monthShiftDetailViewModel.myScheduleDetail
    // Both counts fall back to 0 when the detail or either list is null, so the indexes and totals
    // below stay consistent.
    val dayNotesSize = myScheduleDetail?.day_notes?.size ?: 0
    val shiftsSize = myScheduleDetail?.shifts?.size ?: 0

    Scaffold(
        topBar = {
            TopAppBar(
                title = { NavigationBarTitle(monthShiftDetailViewModel.getTitle()) },
                navigationIcon = {
                    IconButton(onClick = { NavControllerDelegate.navController?.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        }
    ) { padding ->
        ViewWithLoadingOverlay(
            modifier = Modifier.padding(padding),
            isLoading = monthShiftDetailViewModel.isLoading.value
        ) {
            // The column scrolls vertically, so a day with many notes and shifts still fits on the
            // screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {
                // Notes take indexes 0 up to dayNotesSize minus one out of the combined total,
                // which places them at the top of the segmented group.
                myScheduleDetail?.day_notes?.forEachIndexed { index, data ->
                    DayNotesRow(data, index, dayNotesSize + shiftsSize)
                }
                // Shift indexes are offset by dayNotesSize so they carry on after the notes. For
                // example, with 2 notes and 3 shifts the total is 5, the notes get indexes 0 and
                // 1, and the shifts get 2 to 4.
                myScheduleDetail?.shifts?.forEachIndexed { index, shift ->
                    ShiftRow(shift, index + dayNotesSize, shiftsSize + dayNotesSize)
                }
            }
        }
    }
}

/**
 * Draws one shift as a segmented list item whose corner shape comes from its position index within
 * count. The Box aligns its children to the top end, so the confirm indicator is overlaid in that
 * corner of the item.
 */
@Composable
private fun ShiftRow(shift: Shift, index: Int, count: Int) {
    Box(
        modifier = Modifier.padding(bottom = 2.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        // The Max intrinsic height lets the full-height leading divider stretch to the tallest
        // content of the row. The divider takes the shift's color, and a null position is shown as
        // an empty string.
        SegmentedListItem(
            onClick = {
                NavControllerDelegate.navController?.navigate(ShiftDetailRoute(shift.id))
            },
            leadingContent = {
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    thickness = 4.dp,
                    color = colorForShift(shift.color)
                )
            },
            supportingContent = {
                PositionWithScheduleUsingDot(shift.position ?: "", shift.schedule, shift.job_site)
            },
            content = {
                val text = DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time)
                Text(
                    text,
                    modifier = Modifier.padding(bottom = 6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.emphasized(),
                    color = MaterialTheme.colorScheme.onSurface
                )
            },
            shapes = customSegmentedShape(index, count),
            colors = ListItemDefaults.segmentedColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            contentPadding = segmentedListPaddingValue,
            modifier = Modifier.height(IntrinsicSize.Max),
        )
        // The indicator is drawn only when the feature is supported, the current org has shift
        // confirmation turned on, and is_confirmed is exactly false. A null is_confirmed therefore
        // shows no indicator.
        if (SupportedFeaturesUtil.supportsShiftConfirm()) {
            if (AppDataManager.userData!!.currentOrg.schedule_settings.shift_confirmation && shift.is_confirmed == false) {
                ConfirmIndicator()
            }
        }
    }
}
