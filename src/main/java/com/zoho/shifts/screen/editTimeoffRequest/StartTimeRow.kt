/*
 * Shows a start time as a form row with a clock icon, formatting the ZonedDateTime, which may be
 * null, through DateTimeUtil.formatTime.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime

class StartTimeRow(
    private val startTime: ZonedDateTime?,
    private val viewModel: EditTimeoffRequestViewModel
) {

    @Composable
    operator fun invoke(){
        FormRowItem(
            stringResource(R.string.start_time),
            DateTimeUtil.formatTime(startTime),
            { viewModel.showStartClock.value = true },
            trailingIcon = painterResource(id = R.drawable.clock)
        )
    }
}
