/*
 * Shows the detail screen for one drop request. DropRequestDetailScreen gets a view model built
 * from the request id, starts the drop fetch once on entry, and wraps DropRequestDetailContent in
 * a scaffold with a top bar and a loading overlay driven by the view model's isloading flag.
 * DropDetailsItem turns one DropModel into a segmented list row.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zoho.shifts.model.DropModel
import com.zoho.shifts.component.TopBar
import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun DropRequestDetailScreen(
    dropRequestId: String?,
    dropRequestDetailViewModel: DropRequestDetailViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                // The factory runs only when no view model exists yet for this owner, and the
                // double-bang throws a NullPointerException there if dropRequestId is null.
                DropRequestDetailViewModel(dropRequestId!!)
            }
        }
    )
) {
    // Keying on Unit runs the fetch once each time the screen enters composition, not on every
    // recomposition; a recreated composition, as after rotation, fetches again.
    LaunchedEffect(key1 = Unit) {
        
        dropRequestDetailViewModel.fetchDrop()
    }

    val drop = dropRequestDetailViewModel.drop.value

    Scaffold(
        topBar = {
            TopBar(title = "Drop Shift request Details")
        }
    ) {
        // The scaffold's inner padding keeps content below the top bar; consuming those insets
        // first lets imePadding add only the part of the keyboard inset the padding does not
        // already cover, instead of counting it twice.
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(it)
                .consumeWindowInsets(it)
                .imePadding(),
            dropRequestDetailViewModel.isloading.value
        ){

            DropRequestDetailContent(dropRequestDetailViewModel, drop)
        }

    }
}

/**
 * The drop's first row: the employee, the shift's date and times, its position and the request's
 * status.
 */
@Composable
internal fun DropDetailsItem(drop: DropModel) {
    // The date and shift times go in the supporting slot with titleMedium, so they are styled
    // larger than the employee name in bodyMedium; each text line wraps to at most two lines
    // before ellipsis.
    SegmentedListItem(
        supportingContent = {
            Text(
                text = "${DateTimeUtil.formatDate(drop.start_time)}, ${
                    DateTimeUtil.formatShiftTime(
                        startTime = drop.start_time,
                        endTime = drop.end_time
                    )
                }",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2)
        },
        headlineContent = {
            Text(text = drop.employee,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2)
        },
        overlineContent = {
            PositionWithScheduleUsingAt(
                position = drop.position,
                schedule = drop.schedule,
                jobsite = drop.job_site
            )
        },
        leadingContent = {
            ProfileImage(
                photoUrl = drop.employee_photo_url,
                name = drop.employee,
                size = 40
            )
        },
        trailingContent = {
            Status(
                status = drop.status,
            )
        },
        values = segmentedListPaddingValue,
    )
}
