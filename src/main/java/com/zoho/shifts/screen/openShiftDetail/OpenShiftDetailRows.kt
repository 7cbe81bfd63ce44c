/*
 * Builds the rows of the open shift detail. Each row is a DetailRowItem with an icon, a caption
 * and a value taken from the shift. The rows that accept a null shift fall back to empty text,
 * while the job-site, address and notes rows need a loaded shift. The address row sends taps to
 * the view model's mapIntent.
 */
package com.zoho.shifts.screen.openShiftDetail

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.OpenShiftModel
import com.zoho.shifts.util.DateTimeUtil

/**
 * The open shift's date and times.
 */
@Composable
internal fun OpenShiftDetailRowOne(openShift: OpenShiftModel?) {
    // Unlike the other rows, the label here holds the time range and the value holds the date; a
    // null shift passes nulls to DateTimeUtil.
    DetailRowItem(
        painter = painterResource(R.drawable.calendar),
        label = DateTimeUtil.formatShiftTime(openShift?.start_time, openShift?.end_time),
        value = DateTimeUtil.formatDate(openShift?.start_time),
    )
}

/**
 * The open shift's position.
 */
@Composable
internal fun OpenShiftDetailRowTwo(openShift: OpenShiftModel?) {
    // Shows empty text when the shift or its position is null.
    DetailRowItem(
        painter = painterResource(R.drawable.positions),
        label = stringResource(R.string.position),
        value = openShift?.position.orEmpty(),
    )
}

/**
 * The open shift's job site.
 */
@Composable
internal fun OpenShiftDetailRowThree(openShift: OpenShiftModel) {
    DetailRowItem(
        painter = painterResource(R.drawable.location),
        label = stringResource(R.string.job_site),
        value = openShift.job_site,
    )
}

/**
 * The job site's address; tapping it opens the address in a maps app.
 */
@Composable
internal fun OpenShiftDetailRowFour(openShift: OpenShiftModel, context: Context, viewModel: OpenShiftDetailViewModel) {
    // Taps call mapIntent on the view model.
    DetailRowItem(
        painter = painterResource(R.drawable.address),
        label = stringResource(R.string.address),
        value = openShift.job_site_address,
        onClick = { viewModel.mapIntent() },
        hasRightContent = true,
        rightValue = `ComposableSingletons$OpenShiftDetailScreenKt`.`lambda$41222795`,
    )
}

/**
 * The open shift's schedule, shown when it has no job site.
 */
@Composable
internal fun OpenShiftDetailRowFive(openShift: OpenShiftModel?) {
    // Empty text when there is no shift or schedule.
    DetailRowItem(
        painter = painterResource(R.drawable.schedule),
        label = stringResource(R.string.schedule),
        value = openShift?.schedule.orEmpty(),
    )
}

/**
 * The open shift's notes, selectable.
 */
@Composable
internal fun OpenShiftNoteTextContent(openShift: OpenShiftModel) {
    // Null notes show as empty text.
    Text(openShift.notes.orEmpty(), style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
}
