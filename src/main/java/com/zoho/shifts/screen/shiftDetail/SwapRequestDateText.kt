/*
 * Shows the shift a swap request targets as one line of secondary text. It joins the formatted
 * date of to_start_time, a comma, and the time range from to_start_time to to_end_time, all
 * formatted by DateTimeUtil.
 */
package com.zoho.shifts.screen.shiftDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zoho.shifts.model.SwapModel
import com.zoho.shifts.util.DateTimeUtil

@Composable
internal fun SwapRequestDateText(
    item: SwapModel
) {
    val dateTime = DateTimeUtil.formatDate(item.to_start_time) + ", " + DateTimeUtil.formatShiftTime(
        item.to_start_time,
        item.to_end_time
    )
    Text(
        text = dateTime,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}
