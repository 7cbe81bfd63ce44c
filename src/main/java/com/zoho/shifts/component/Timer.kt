/*
 * Shows a live hours:minutes:seconds timer for a clocked-in timesheet. Timer works out the break
 * state and the elapsed time from the timesheet on each composition, then again once a second in a
 * coroutine, and hands each two-digit part to TimerBox for display. getElapsedDuration measures
 * from the shift start to either now or the start of an ongoing unpaid break, then subtracts the
 * recorded unpaid break minutes that getUnpaidBreaksInfo totals. onUnpaidBreak decides whether the
 * loop updates the value and whether the boxes use the dimmed color.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil

import java.time.Duration
import java.time.ZonedDateTime

import kotlinx.coroutines.delay

@Composable
fun Timer(timesheet: ClockedInTimesheet) {
    // Starts at 00:00:00 so the state holds a value, but the assignment below replaces it on every
    // composition.
    var duration by remember {
        mutableStateOf(
            value = ElapsedDuration(
                hour = timeFormat(value = 0L), minute = timeFormat(value = 0L), second = timeFormat(value = 0L)
            )
        )
    }
    val isOnGoingUnpaidBreak = onUnpaidBreak(timesheet)
    duration = getElapsedDuration(timesheet)
    // Keyed on the timesheet and break flag, so the loop restarts with the newest values whenever
    // either changes. The assignment above also picks up newer values when the composable recomposes.
    LaunchedEffect(key1 = timesheet, key2 = isOnGoingUnpaidBreak) {
        // Runs until the effect leaves composition or a key changes, which cancels the coroutine
        // at its delay.
        while (true) {
            // During an unpaid break the loop keeps ticking but leaves the shown value alone, so
            // the timer stays frozen.
            if (isOnGoingUnpaidBreak == false) {
                duration = getElapsedDuration(timesheet)
            }
            delay(timeMillis = 1_000)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        TimerBox(value = duration.hour, isUnpaid = isOnGoingUnpaidBreak, description = "Hour")
        Text(
            modifier = Modifier.padding(horizontal = 12.dp), text = ":",
            style = MaterialTheme.typography.titleLarge.emphasized(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        TimerBox(value = duration.minute, isUnpaid = isOnGoingUnpaidBreak, description = "Minute")
        Text(
            modifier = Modifier.padding(horizontal = 12.dp), text = ":",
            style = MaterialTheme.typography.titleLarge.emphasized(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        TimerBox(value = duration.second, isUnpaid = isOnGoingUnpaidBreak, description = "Second")
    }
}

@Composable
fun TimerBox(value: String, isUnpaid: Boolean, description: String? = null) {
    Box(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(size = 12.dp))
            .background(color = MaterialTheme.colorScheme.surfaceContainerLow)
            .semantics(mergeDescendants = false) { contentDescription = description ?: "" }
            .size(width = 64.dp, height = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium.emphasized(),
            color = if (isUnpaid) MaterialTheme.colorScheme.outlineVariant else MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun TimerBoxPreview() {
    TimerBox(value = "10", isUnpaid = true)
}

fun onUnpaidBreak(timesheet: ClockedInTimesheet): Boolean {
    // A null or empty break list means no ongoing unpaid break. A break counts only when is_paid
    // is exactly false and end_time is null, so a null is_paid is not treated as unpaid.
    val breaks = timesheet.breaks ?: return false
    if (breaks.isEmpty())
        return false

    for (eachBreak in breaks) {
        if (eachBreak.is_paid == false) {
            if (eachBreak.end_time == null) {
                return true
            }
        }
    }
    return false
}

fun getElapsedDuration(timesheet: ClockedInTimesheet): ElapsedDuration {
    val unpaidBreaksInfo = getUnpaidBreaksInfo(timesheet)
    // While an unpaid break is ongoing, the timer stops at the break's start time
    val now = unpaidBreaksInfo.second ?: DateTimeUtil.now()
    // Example: start 09:00:00, reference time 11:30:15, 30 unpaid minutes gives 2h 0m 15s, shown
    // as 02:00:15, since toMinutes is 120 and 120 % 60 is 0, and seconds is 7215 and 7215 % 60 is
    // 15.
    val elapsedDuration = Duration.between(timesheet.start_time, now).minus(Duration.ofMinutes(unpaidBreaksInfo.first.toLong()))
    // A start time after the reference moment, or unpaid minutes larger than the span, shows
    // 00:00:00 rather than negative parts.
    if (elapsedDuration.isNegative) return ElapsedDuration(
        hour = timeFormat(0L), minute = timeFormat(0L), second = timeFormat(0L)
    )
    return ElapsedDuration(
        hour = timeFormat(elapsedDuration.toHours()),
        minute = timeFormat(elapsedDuration.toMinutes() % 60),
        second = timeFormat(elapsedDuration.seconds % 60)
    )
}

fun timeFormat(value: Long): String {
    // Pads to at least two characters: 7 gives "07", 42 stays "42" and 123 stays "123".
    return value.toString().padStart(length = 2, padChar = '0')
}

/**
 * Returns the total minutes of unpaid breaks that have a duration, paired with the start of an
 * ongoing unpaid break or null. If several unpaid breaks have no end time, the last one in the
 * list wins.
 */
fun getUnpaidBreaksInfo(timesheet: ClockedInTimesheet): Pair<Int, ZonedDateTime?> {
    var total = 0
    return timesheet.breaks.let {
        var ongoingBreakStart: ZonedDateTime? = null
        it?.forEach { scheduleBreak ->
            val durationMins = scheduleBreak.duration_mins
            if (durationMins != null && scheduleBreak.is_paid == false)
                total += durationMins
            if (scheduleBreak.end_time == null && scheduleBreak.is_paid == false) ongoingBreakStart = scheduleBreak.start_time
        }
        // This return exits getUnpaidBreaksInfo itself, not just the let block.
        return Pair(total, ongoingBreakStart)
    }
}
