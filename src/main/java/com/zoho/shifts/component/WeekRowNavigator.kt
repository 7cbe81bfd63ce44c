/*
 * Renders a week header row whose label and picker button open a week range picker, and whose two
 * pill buttons step back or forward a week through caller callbacks. Both the label and the picker
 * get their bounds from DateTimeUtil start and end of week of startDate, so the caller owns the
 * current week and this code holds only the picker's visibility. Picking a range hides the modal
 * and passes on only the chosen start.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
fun WeekRowNavigator(
    startDate: ZonedDateTime,
    minusWeek: () -> Unit,
    plusWeek: () -> Unit,
    onSelectDateRange: (ZonedDateTime) -> Unit
) {
    // Both the label click and the week pill set this to true, and only the modal's select and
    // dismiss callbacks reset it.
    var showPicker by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = displayDate(
                    startDate = DateTimeUtil.startOfWeek(startDate),
                    endDate = DateTimeUtil.endOfWeek(startDate)
                ),
                modifier = Modifier.clickable { showPicker = true },
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.emphasized()
            )
            PillButton(
                icon = painterResource(R.drawable.label_week),
                onClick = { showPicker = true })
        }
        // These buttons change no local state; the caller must update startDate for the label to
        // move.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PillButton(icon = painterResource(R.drawable.chevron_left),
                onClick = minusWeek)
            Spacer(Modifier.size(16.dp))
            PillButton(icon = painterResource(R.drawable.label_next),
                onClick = plusWeek)
        }
    }
    // Placed outside the header Row, it receives the same week bounds the label shows.
    WeekRangePickerModal(isVisible = showPicker,
        startDate = DateTimeUtil.startOfWeek(startDate),
        endDate = DateTimeUtil.endOfWeek(startDate),
        onSelect = { selectedStart, _ ->
            showPicker = false
            onSelectDateRange(selectedStart)
        },
        onDismiss = { showPicker = false })
}

// Within one month the month name is shown only once, after the end day.
fun displayDate(startDate: ZonedDateTime?, endDate: ZonedDateTime?): String {
    // With exactly one null date, the months differ, so the else branch gives a half-empty label
    // such as " - 9 Mar".
    if (startDate == null && endDate == null) return ""
    // Compares only the Month value, so the same month in different years also takes this branch.
    return if (startDate?.month == endDate?.month) {
            // For 3 Mar to 9 Mar this yields "3 - 9 Mar", while 28 Feb to 6 Mar goes below and
            // yields "28 Feb - 6 Mar".
            val start = dateFormatter(startDate, "d")
            val end = dateFormatter(endDate, "d MMM")
            "$start - $end"
        } else {
            val start = dateFormatter(startDate, "d MMM")
            val end = dateFormatter(endDate, "d MMM")
            "$start - $end"
        }
}

private fun dateFormatter(date: ZonedDateTime?, format: String): String {
    if (date == null) return ""

    // ofPattern without a locale uses the default locale, so month abbreviations follow the device
    // setting.
    return date.format(DateTimeFormatter.ofPattern(format))
}
