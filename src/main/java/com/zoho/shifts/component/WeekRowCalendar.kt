/*
 * Draws a one-week strip of days under a month-and-year header, with previous and next week
 * buttons and a date picker. The strip keeps no date of its own. Every day tap, arrow press or
 * picker choice goes out through onSelectDate, and the strip moves only once the caller passes the
 * new date back in as selectedDate. The only local state is whether the picker is shown. plusWeek
 * and minusWeek compute the arrow targets.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle

@Composable
fun WeekRowCalendar(
    selectedDate: ZonedDateTime,
    onSelectDate: (ZonedDateTime) -> Unit
) {
    // The seven days are consecutive offsets 0 to 6 from the week start returned by
    // DateTimeUtil.startOfWeek, so the strip always shows the whole week that holds selectedDate.
    val startOfWeek = DateTimeUtil.startOfWeek(selectedDate)
    val days = (0..6).map { startOfWeek.plusDays(it.toLong()) }
    // Both the title and the DATE button open the picker, and it closes after a pick or a dismiss.
    var showDatePicker by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.clickable { showDatePicker = true },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label comes from selectedDate rather than from the week start, so a week
                // that spans two months is titled with the selected day's month.
                Text(
                    text = "${DateTimeUtil.formatMonthShort(selectedDate)} ${DateTimeUtil.formatYear(selectedDate)}",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge.emphasized()
                )
                Spacer(modifier = Modifier.size(4.dp))
                PillButton(icon = painterResource(R.drawable.label_date), onClick = { showDatePicker = true })
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The arrows step from the week start, not from the selected day, so the new
                // selection is the first day of the adjacent week unless plusWeek or minusWeek
                // swaps in the current moment.
                PillButton(icon = painterResource(R.drawable.chevron_left), onClick = { onSelectDate(minusWeek(selectedDate)) })
                Spacer(modifier = Modifier.size(16.dp))
                PillButton(icon = painterResource(R.drawable.label_next), onClick = { onSelectDate(plusWeek(selectedDate)) })
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            days.forEach { day ->
                val isSelected = selectedDate.toLocalDate() == day.toLocalDate()
                // DateTimeUtil.now() is read again for each day on every recomposition, so the
                // today mark moves once the clock passes midnight and the strip recomposes.
                val isToday = DateTimeUtil.now().toLocalDate() == day.toLocalDate()
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier.size(30.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = day.dayOfWeek.getDisplayName(
                                TextStyle.NARROW_STANDALONE,
                                LocalContext.current.resources.configuration.locales[0]
                            ),
                            color = if (isToday) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // clip comes before clickable and background, so both the touch ripple and the
                    // selection fill are kept inside the 30 dp circle.
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .clickable { onSelectDate(day) }
                            .background(if (isSelected) MaterialTheme.colorScheme.primary else Color.Unspecified),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = day.format(DateTimeFormatter.ofPattern("d")),
                            color = if (isSelected) MaterialTheme.colorScheme.onPrimary else {
                                if (isToday) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                            },
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
        // The picker is composed on every pass, and its show flag decides its visibility. A pick
        // is forwarded to the caller before the picker is hidden, while a dismiss only hides it.
        DatePicker(
            show = showDatePicker,
            date = selectedDate,
            onSelect = {
                onSelectDate(it)
                showDatePicker = false
            },
            onDismiss = { showDatePicker = false }
        )
    }
}

/**
 * This takes the start of the following week. If that equals the start of the week holding now, it
 * returns DateTimeUtil.now() so today is selected. For example, stepping forward from any day of
 * last week lands on now, not on the week start.
 */
fun plusWeek(selectedDate: ZonedDateTime): ZonedDateTime {
    val newDate = DateTimeUtil.startOfWeek(selectedDate).plusWeeks(1)
    return if (DateTimeUtil.isSameDate(newDate, DateTimeUtil.startOfWeek(DateTimeUtil.now()))) DateTimeUtil.now() else newDate
}

/**
 * This mirrors plusWeek one week back. It likewise returns now when the earlier week is the
 * current one.
 */
fun minusWeek(selectedDate: ZonedDateTime): ZonedDateTime {
    val newDate = DateTimeUtil.startOfWeek(selectedDate).minusWeeks(1)
    return if (DateTimeUtil.isSameDate(newDate, DateTimeUtil.startOfWeek(DateTimeUtil.now()))) DateTimeUtil.now() else newDate
}
