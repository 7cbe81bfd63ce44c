/*
 * Renders one shift as a rounded segmented list row: a colour stripe and profile image, the
 * employee name, the formatted shift time, and a position, schedule and job site line. When
 * `fromScheduleEditor` is set, the row also shows an unpublished status, a conflict warning and a
 * confirm indicator, and a click opens the shift detail route through the shared
 * `NavControllerDelegate`. Otherwise a click calls the caller's `onClick`. The two helpers at the
 * end decide the warning and the confirm indicator. `canShowConfirmIndicator` is used twice, once
 * for the warning's padding and once for the indicator itself, so both always agree.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ConfirmIndicator
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * `index` and `count` go only to `customSegmentedShape`, so the row's corner shape depends on
 * where it sits among `count` rows. In editor mode `onClick` is never called.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun ShiftRowItem(
    item: Shift,
    fromScheduleEditor: Boolean = false,
    onClick: (() -> Unit)? = null,
    index: Int,
    count: Int
) {
    // A shift whose employee is null or empty emits nothing at all, with no placeholder and no
    // space taken.
    if (item.employee.isNullOrEmpty().not()) {
        // `IntrinsicSize.Max` gives the Box the list item's measured height, so the
        // `fillMaxHeight` stripe, the trailing column and the overlay image all stretch to match
        // the row.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            SegmentedListItem(
                onClick = {
                    if (fromScheduleEditor) {
                        // If `navController` is null, the click does nothing. A shift with a null
                        // id still navigates, with an empty `shiftid`.
                        NavControllerDelegate.navController?.navigate(
                            ScheduleEditorShiftDetailRoute(
                                shiftid = item.id ?: ""
                            )
                        )
                    } else {
                        // Outside the editor, a null `onClick` makes the row's click a no-op.
                        onClick?.invoke()
                    }
                },
                shapes = customSegmentedShape(index = index, count = count),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = ListItemDefaults.SegmentedGap),
                colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
                contentPadding = segmentedListPaddingValue,
                leadingContent = {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        val color = colorForShift(item.color)
                        // Because of `fillMaxHeight`, the 4dp stripe in the shift's colour runs
                        // the full height of the row, set by the Box's intrinsic sizing.
                        VerticalDivider(
                            color = color,
                            thickness = 4.dp,
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(end = 8.dp)
                                .clip(RoundedCornerShape(4.dp))
                        )
                        ProfileImage(
                            photoUrl = item.photo_url,
                            name = item.employee,
                            size = 32
                        )
                    }
                },
                trailingContent = {
                    if (fromScheduleEditor) {
                        // The arrangement is `Top` only when `is_published` is exactly true. When
                        // it is false, `SpaceBetween` puts the status at the top and any warning
                        // at the bottom. When it is null, `SpaceBetween` is still used but no
                        // status is drawn, so a lone warning stays at the top.
                        Column(
                            verticalArrangement = if (item.is_published == true) Arrangement.Top else Arrangement.SpaceBetween,
                            modifier = Modifier.fillMaxHeight(),
                            horizontalAlignment = Alignment.End
                        ) {
                            // Only an explicit false shows the status. A null `is_published` is
                            // treated as neither published nor unpublished here.
                            if (item.is_published == false) {
                                Status(
                                    "unpublished"
                                )
                            }
                            if (isConflict(item) == true) {
                                // The icon gets 4dp of vertical padding exactly when
                                // `ConfirmIndicator` is also drawn at the Box's top-end corner.
                                // Both depend on `canShowConfirmIndicator`, and this trailing
                                // column exists only in editor mode.
                                Icon(
                                    painterResource(R.drawable.warning),
                                    null,
                                    tint = MaterialTheme.colorScheme.error,
                                    modifier = Modifier
                                        .padding(vertical = (if (canShowConfirmIndicator(item)) 4 else 0).dp)
                                        .size(24.dp)
                                )
                            }
                        }
                    }

                },
                overlineContent = {
                    Text(
                        text = item.employee ?: "",
                        modifier = Modifier
                            .padding(bottom = 2.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                supportingContent = {
                    PositionWithScheduleUsingDot(
                        position = item.position ?: "",
                        schedule = item.schedule,
                        jobsite = item.job_site
                    )
                },
                content = {
                    val shiftTime = DateTimeUtil.formatShiftTime(
                        startTime = item.start_time,
                        endTime = item.end_time,
                        hideEndTime = item.hide_end_time
                    )
                    Text(
                        text = shiftTime ?: "",
                        modifier = Modifier
                            .padding(bottom = 2.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium.emphasized()
                    )
                })

            // Faded overlay marking an unpublished shift
            if (item.is_published == false) {
                // The image is drawn after the list item, so it covers the whole row at 26%
                // opacity. `ContentScale.Crop` fills the Box without distortion. Unlike the status
                // text, it appears whether or not the row is in editor mode.
                Image(
                    painter = painterResource(R.drawable.unpublished),
                    null,
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.26f)
                        .height(88.dp),
                    contentScale = ContentScale.Crop
                )
            }
            if (fromScheduleEditor && canShowConfirmIndicator(item)) {
                // Drawn last, so it sits on top of both the list item and the unpublished overlay,
                // at the Box's `TopEnd` alignment.
                ConfirmIndicator()
            }

        }
    }
}

/**
 * Returns true only if all five conditions hold: the feature is supported, the current org has
 * `shift_confirmation` on, `is_confirmed` is exactly false, `is_published` is exactly true, and an
 * employee is set. Because `&&` short-circuits, the `userData!!` dereference runs only when
 * `supportsShiftConfirm()` is true. In that case it throws if `userData` is null.
 */
fun canShowConfirmIndicator(item: Shift): Boolean {
    return run {
        SupportedFeaturesUtil.supportsShiftConfirm() && AppDataManager.userData!!.currentOrg.schedule_settings.shift_confirmation && item.is_confirmed == false && item.is_published == true && !item.employee.isNullOrEmpty()
    }
}

/**
 * True if any one of the three flags is exactly true, and null flags count as no conflict. An
 * availability conflict counts only when `supportsAvailability()` is true. For example, if only
 * `is_availability_conflict` is true and availability is unsupported, the result is false.
 */
fun isConflict(item: Shift): Boolean {
    return run {
        ((item.is_time_off_conflict == true)
                || (SupportedFeaturesUtil.supportsAvailability() && item.is_availability_conflict == true)
                || (item.is_shift_conflict == true))
    }
}
