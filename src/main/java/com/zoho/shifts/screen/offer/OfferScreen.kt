/*
 * Builds the offer screen for one shift: a top bar, a loading overlay and content driven by an
 * OfferViewModel built from the shiftDetail string. OfferScreen asks the view model for offer
 * options once when first composed, and shows the overlay while the view model's loading flag is
 * set. ShiftDetailItem draws the shift as a list item with its colour bar, date, time range and
 * position details. OfferItem draws one employee option whose trailing icon runs a callback the
 * caller supplies.
 */
package com.zoho.shifts.screen.offer

import com.zoho.shifts.model.Shift
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.component.TopBar
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.EmployeeOption
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil

/**
 * The view model is created from shiftDetail only when none is stored yet for this owner. Later
 * compositions reuse that stored instance, so a new shiftDetail is not passed to it. The shift is
 * read here and handed down to the content.
 */
@Composable
fun OfferScreen(shiftDetail: String, offerViewModel: OfferViewModel = viewModel {
    OfferViewModel(shiftDetail)
}) {
    val shift = offerViewModel.shift.value
    // Keyed on Unit, so the fetch runs once when the screen enters composition and not on
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) { offerViewModel.fetchOfferOptions() }

    // The scaffold padding is applied and then consumed, so nested content does not add the same
    // insets twice. imePadding adds room for the keyboard.
    Scaffold(
        topBar = { TopBar(title = stringResource(R.string.offer)) }
    ) { scaffoldPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier.padding(scaffoldPadding).consumeWindowInsets(scaffoldPadding).imePadding(),
            isLoading = offerViewModel.isLoading.value
        ) {
            OfferScreenContent(offerViewModel, shift)
        }
    }
}

/**
 * The shift being offered: its colour bar, date and times, position, schedule and job site.
 */
@Composable
internal fun ShiftDetailItem(shift: Shift) {
    // The headline joins the formatted start date and the start–end time range with ", ". A null
    // position falls back to an empty string. The colour bar is a 4dp divider that fills the row
    // height and is clipped to rounded corners.
    SegmentedListItem(
        leadingContent = {
            VerticalDivider(
                modifier = Modifier.fillMaxHeight().clip(RoundedCornerShape(4.dp)),
                thickness = 4.dp,
                color = colorForShift(shift.color)
            )
        },
        headlineContent = {
            val dateText = DateTimeUtil.formatDate(shift.start_time) + ", " +
                    DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time)

            Text(
                text = dateText,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.emphasized(),
                modifier = Modifier.padding(bottom = 2.dp)
            )
        },
        supportingContent = {
            PositionWithScheduleUsingAt(
                position = shift.position ?: "",
                schedule = shift.schedule,
                jobsite = shift.job_site
            )
        }
    )
}

/**
 * Shows one employee option as a 32-size profile image and the employee's name. Only the trailing
 * error-tinted icon is clickable; tapping the rest of the row does nothing.
 */
@Composable
fun OfferItem(offerOption: EmployeeOption, onClick: () -> Unit) {
    SegmentedListItem(
        leadingContent = {
            ProfileImage(photoUrl = offerOption.photo_url, name = offerOption.employee, size = 32)
        },
        trailingContent = {
            Icon(
                painter = painterResource(R.drawable.do_not_disturb),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
                    .clickable { onClick() },
                tint = MaterialTheme.colorScheme.error
            )
        },
        headlineContent = {
            Text(
                text = offerOption.employee,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    )
}
