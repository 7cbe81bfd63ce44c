package com.zoho.shifts.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Break
import com.zoho.shifts.util.DateTimeUtil

/**
 * A shift's or time entry's breaks under the "Breaks" heading, one row each: the name, whether it
 * is paid and its length, with its times when they are known.
 */
@Composable
fun BreakDetailView(breaks: List<Break>) {
    val paid = stringResource(R.string.paid_adjective)
    val unpaid = stringResource(R.string.unpaid_adjective)
    val minutes = stringResource(R.string.minutes_short)
    SectionWithDividers(title = stringResource(R.string.breaks)) {
        breaks.forEach { item ->
            Item {
                val length = item.duration_mins?.let { " · $it $minutes" }.orEmpty()
                val times = if (item.start_time != null) DateTimeUtil.formatShiftTime(item.start_time, item.end_time) else null
                DetailRowItem(
                    painter = painterResource(R.drawable.break_icon),
                    label = listOfNotNull(if (item.is_paid) paid else unpaid, times).joinToString(" · ") + length,
                    value = item.break_name,
                )
            }
        }
    }
}
