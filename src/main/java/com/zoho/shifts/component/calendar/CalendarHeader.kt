/*
 * Draws the calendar header: a tappable month-and-year title with a month button on the left, and
 * previous and next buttons on the right. The shown month comes only from currentMonth, and the
 * header reports new months through onMonthChange, so the caller must store each value and pass it
 * back. The only local state is whether the month picker is open.
 */
package com.zoho.shifts.component.calendar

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
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.PillButton
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.CalendarUtil
import com.zoho.shifts.util.DateTimeUtil

import java.time.ZonedDateTime

@Composable
fun CalendarHeader(
    currentMonth: ZonedDateTime,
    onMonthChange: (ZonedDateTime) -> Unit,
) {
    // Kept with remember so the open flag survives recomposition; it resets to closed if the
    // header leaves composition.
    var showMonthPicker by remember { mutableStateOf(false) }
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // Tapping the title or the MONTH button opens the same picker.
        Row(modifier = Modifier.clickable { showMonthPicker = true },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Month and year are formatted separately from currentMonth and joined with one space.
            Text(text = "${DateTimeUtil.formatMonthShort(currentMonth)} ${DateTimeUtil.formatYear(currentMonth)}",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.emphasized()
            )
            Spacer(modifier = Modifier.size(4.dp))
            PillButton(painterResource(R.drawable.label_month), onClick = {
                showMonthPicker = true
            })
        }

        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // minusMonths clamps the day when the target month is shorter (31 March gives 28 or 29
            // February), and the result passes through CalendarUtil.todayOrStartOfMonth before it
            // is reported.
            PillButton(painterResource(R.drawable.chevron_left), onClick = {
                onMonthChange(CalendarUtil.todayOrStartOfMonth(currentMonth.minusMonths(1)))
            })
            Spacer(modifier = Modifier.size(12.dp))
            PillButton(painterResource(R.drawable.label_next), onClick = {
                onMonthChange(CalendarUtil.todayOrStartOfMonth(currentMonth.plusMonths(1)))
            })
        }
        // Driven only by showMonthPicker; a selection is reported first and then clears the flag,
        // and a dismissal just clears it.
        DatePicker(
            showMonthPicker,
            currentMonth,
            onSelect = {
                onMonthChange(it)
                showMonthPicker = false
            },
            onDismiss = { showMonthPicker = false }
        )
    }
}
