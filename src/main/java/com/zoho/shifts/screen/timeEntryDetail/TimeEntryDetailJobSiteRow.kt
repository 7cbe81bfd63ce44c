/*
 * Shows the job site of a time entry as a labelled detail row with a location icon.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyTimesheet

internal class TimeEntryDetailJobSiteRow(
    private val timeEntryDetail: MyTimesheet
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // job_site is passed through unchanged, with no null fallback of the kind the employee row
        // applies, and with no formatting or trimming.
        DetailRowItem(
            painter = painterResource(R.drawable.location),
            label = stringResource(R.string.job_site),
            value = timeEntryDetail.job_site
        )
    }
}
