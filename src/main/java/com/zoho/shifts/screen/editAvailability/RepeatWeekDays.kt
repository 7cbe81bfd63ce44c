/*
 * Draws a row of circular weekday toggles for a repeat rule. Days come from DateTimeUtil in its
 * order. Each day is matched against recurringWeekDays by the number that mapDayOfWeekToNumber
 * gives it, and a tap reports that number. The row keeps no selection state, so a highlight
 * changes only when the caller passes a new list.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.zoho.shifts.util.DateTimeUtil
import java.time.format.TextStyle as JavaTextStyle

@Composable
fun RepeatWeekDays(recurringWeekDays: List<Int>?, onChangeRecurringWeekDays: (Int) -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The mapped number is both the key looked up in recurringWeekDays and the value sent on a
        // tap, so the list must use the same numbering.
        DateTimeUtil.daysOfWeek().forEach { day ->
            val dayValue = DateTimeUtil.mapDayOfWeekToNumber(day)
            // A null list counts as no days selected.
            val isSelected = recurringWeekDays?.contains(dayValue)?: false

            // The clip comes first so the ripple and the fill stay inside the 30dp circle; a
            // selected day gets a primary border and fill, and the others get only an outline
            // border.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                        shape = CircleShape
                    )
                    .clickable {
                        // Only the day's number is sent; adding it to the list or removing it is
                        // up to the caller.
                        onChangeRecurringWeekDays(dayValue)
                    }
                    .background(
                        if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent
                    ),
                contentAlignment = Alignment.Center
            ) {
                // NARROW_STANDALONE gives the shortest stand-alone day name in the first locale of
                // the device configuration, such as a single letter in English.
                Text(
                    text = day.getDisplayName(
                        JavaTextStyle.NARROW_STANDALONE,
                        LocalConfiguration.current.locales[0]
                    ),
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
