/*
 * Renders a month calendar of availability entries. AvailabilityScreen refetches from the view
 * model whenever its current date changes, shows a loading overlay, and replaces the calendar with
 * an error screen that has a retry when the model holds an error message. Each day cell of the
 * calendar is filled by MonthlyAvailability. It fits as many fixed-height AvailabilityBox cards as
 * the cell height allows and sums up the rest in a count box. The top bar's add button passes
 * today's date to the model's onDayPress.
 */
package com.zoho.shifts.screen.availability

import com.zoho.shifts.component.calendar.CalendarMonth
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.component.NavigationBarAddButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.Availability
import com.zoho.shifts.screen.mySchedule.MoreCountBox
import com.zoho.shifts.ui.theme.colorForStatus
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.LocalExtendedColors
import com.zoho.shifts.util.DateTimeUtil

/**
 * The same value divides the cell height into slots and sets each card's drawn height in dp, so
 * changing it changes both. For example, a height of 120 gives 120 / 37 = 3 slots.
 */
private const val cardheight =  37
@Composable
fun AvailabilityScreen(model: AvailabilityViewModel = viewModel()) {

    // Keyed on the current date, so writing a new month through onDateChange restarts this effect
    // and fetches again.
    LaunchedEffect(model.currentDate.value) {
        model.fetchAvailability()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsAvailabilityScreenKt.lambda1188944542,
                navigationIcon = ComposableSingletonsAvailabilityScreenKt.lambda1169403420,
                actions = {
                    NavigationBarAddButton { model.onDayPress(DateTimeUtil.now()) }
                }
            )
        },
    ) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = model.isloading.value) {
            // A non-null error takes priority over the calendar, and retry reruns the same fetch.
            val error = model.errorMessage.value
            if (error != null) {
                ErrorScreen(message = error, onRetry = { model.fetchAvailability() })
            } else {
                CalendarMonth(
                    currentDate = model.currentDate.value,
                    onDateChange = { model.currentDate.value = it },
                    onDayPress = { model.onDayPress(it) },
                    monthlyValues = { date, height -> MonthlyAvailability(model.getAvailabilityForDate(date), height) }
                )
            }
        }
    }
}
@Composable
fun MonthlyAvailability(list: List<Availability>?, height: Int) {
    // Clamps to zero, so a height below 37 or a negative height yields no card slots.
    val totalSlots = maxOf(0, height / cardheight)
    // When items overflow, one slot is given up for the "more" counter
    val displaySlots = if (list != null && list.size > totalSlots && totalSlots!=0) totalSlots - 1 else totalSlots
    // Worked example: 5 items and height 120 give 3 slots, 2 cards and extraCount 3. With 3 items
    // and 3 slots, all 3 show and extraCount is 0. With 0 slots, no cards show and extraCount is
    // the whole list size. A null list makes extraCount zero or negative, so no counter appears.
    val extraCount = (list?.size ?: 0) - displaySlots

    Column {
        list?.take(displaySlots)?.forEach { availability ->
            AvailabilityBox(availability)
        }
        if (extraCount > 0) {
            MoreCountBox(extraCount)
        }
    }
}
@Composable
fun AvailabilityBox(availability: Availability) {
    // Any preference other than exactly "preferred" gets the unavailable styling.
    val primaryColor=if(availability.preference=="preferred"){
        colorForStatus("preferred").first
    }else{ colorForStatus("unavailable").first }
    val bgSecond = if (availability.preference == "preferred")
        LocalExtendedColors.current.success else MaterialTheme.colorScheme.error

    // The outer padding comes before clip and background, so it acts as a margin. The inner
    // padding insets the icon and text within the colored card.
    Column(
        modifier = Modifier
            .height(cardheight.dp)
            .padding(start = 2.dp, top = 2.dp, end = 2.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(primaryColor)
            .padding(horizontal = 1.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(bgSecond),
        ) {
            // The icon is decorative and shows a check for preferred and a minus otherwise.
            Icon(
                painter = painterResource( if (availability.preference == "preferred") R.drawable.check else R.drawable.minus),
                contentDescription = null,
                modifier = Modifier
                    .padding(1.dp)
                    .size(8.dp),
                tint = MaterialTheme.colorScheme.surfaceContainerLowest
            )
        }
        // All-day entries show a short label instead of a time range.
        val timeText = if (DateTimeUtil.isAllDay(availability.start_time ,availability.end_time)) {
            stringResource(R.string.all_day_event_short)
        } else {
            DateTimeUtil.formatShiftTime(availability.start_time, availability.end_time)
        }
        // Without wrapping and limited to one line, the text keeps each card within its fixed
        // height, which the slot count depends on.
        Text(
            text = timeText,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium.emphasized(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 1.dp, top = 2.dp, end = 0.dp, bottom = 0.dp)
        )
    }
}
