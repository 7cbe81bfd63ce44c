/*
 * Draws a month calendar: a header, a row of weekday names, then a horizontal pager where page n
 * shows the month n months after CalendarUtil.minMonth. The pager and the caller's currentDate are
 * kept in step by two effects. When the user swipes to a month other than currentDate's,
 * onDateChange reports it. When the caller changes currentDate, the pager animates to that month.
 * Each day cell can be tapped to call onDayPress, and monthlyValues draws extra content in the
 * space left below the day number.
 */
package com.zoho.shifts.component.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.CalendarUtil
import com.zoho.shifts.util.DateTimeUtil
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.format.TextStyle

/**
 * A composable function that displays a calendar month view using a horizontal pager.
 *
 * This composable shows a grid layout for all days of the month,
 * handles navigation between months via a horizontal pager, and allows for
 * interaction with individual dates through callbacks.
 *
 * @param currentDate The currently displayed and selected date in ZonedDateTime format.
 * @param onDateChange Callback triggered when the user navigates to a different month.
 * @param onDayPress Callback triggered when a specific date in the month grid is clicked.
 * @param isDateClickable Optional function to determine if a specific date can be interacted with.
 * @param monthlyValues Composable lambda used to render content (e.g., event indicators)
 * inside each date cell. It provides the [ZonedDateTime] for the cell and the calculated
 * available height.
 */
@Composable
fun CalendarMonth(
    currentDate: ZonedDateTime,
    onDateChange: (ZonedDateTime) -> Unit,
    onDayPress: (ZonedDateTime) -> Unit,
    isDateClickable: (ZonedDateTime) -> Boolean = { true },
    monthlyValues: @Composable (ZonedDateTime, Int) -> Unit,
) {

    val minMonth = CalendarUtil.minMonth
    val maxMonth = CalendarUtil.maxMonth

    // The page count spans minMonth to maxMonth, and the first page shown is currentDate's month,
    // so the first frame needs no scroll.
    val pagerState =
        rememberPagerState(
            initialPage = CalendarUtil.getMonthIndex(minMonth, currentDate),
            initialPageOffsetFraction = 0f,
        ) {
            CalendarUtil.getMonthIndicesCount(minMonth, maxMonth)
        }

    // Pager's Month change listener
    val pagerCurrentPage = pagerState.settledPage
    // Keyed on settledPage, so this runs only after a swipe or scroll comes to rest, not on each
    // frame of the drag.
    LaunchedEffect(pagerCurrentPage) {
        val changedMonth = minMonth.plusMonths(pagerState.settledPage.toLong())
        // Comparing months stops a loop: after the caller takes the new date, the effect below
        // finds the pager already on that month and does not scroll.
        if (
            YearMonth.from(changedMonth) !=
            YearMonth.from(currentDate)
        ) {
            // For example, with minMonth at January 2020 and the pager settled on page 14 while
            // currentDate is in February 2021, the caller receives todayOrStartOfMonth of March
            // 2021.
            onDateChange(CalendarUtil.todayOrStartOfMonth(changedMonth))
        }
    }

    // Monitor the external date change and animate page
    LaunchedEffect(currentDate) {
        val monthIndex = CalendarUtil.getMonthIndex(minMonth, currentDate)
        // Scrolling only on a mismatch keeps a date change that came from a swipe from starting a
        // second animation.
        if (monthIndex != pagerState.settledPage) {
            pagerState.animateScrollToPage(monthIndex)
        }
    }

    Column(modifier = Modifier.padding(top = 16.dp)) {
        // Remembered per onDateChange, so the header gets the same lambda across recompositions.
        // Dates outside CalendarUtil's min and max range are dropped, so the header cannot step
        // past the pager's pages.
        val changeMonthHandler =
            remember(onDateChange) {
                { newDate: ZonedDateTime ->
                    if (CalendarUtil.isWithInMinMaxRange(newDate)) {
                        onDateChange(newDate)
                    }
                    // The lambda ends in an explicit Unit, which fixes its type as (ZonedDateTime)
                    // -> Unit.
                    Unit
                }
            }

        CalendarHeader(currentMonth = currentDate, onMonthChange = changeMonthHandler)
        Row(modifier = Modifier.padding(vertical = 8.dp)) {
            // The weekday order comes from DateTimeUtil.daysOfWeek. Each name is a weight 1f cell,
            // like the grid cells below, so the columns line up when a grid row has as many days.
            val weekDays = DateTimeUtil.daysOfWeek()
            for (day in weekDays) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    // The short standalone name uses the device's first configured locale.
                    Text(
                        text =
                        day.getDisplayName(
                            TextStyle.SHORT_STANDALONE,
                            LocalContext.current.resources.configuration.locales[0],
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall.emphasized(),
                    )
                }
            }
        }

        HorizontalDivider()
    }

    HorizontalPager(
        state = pagerState,
        modifier =
        Modifier.background(MaterialTheme.colorScheme.surfaceContainerLowest),
    ) { currentPage ->

        val page = minMonth.plusMonths(currentPage.toLong())
        // Each element of the matrix is one week row, and each holds the day entries drawn across
        // it.
        val matrix = CalendarUtil.getMonthDate(page)

        Column {
            for (i in matrix) {
                // Every week row has weight 1f, so the pager's height is split evenly among the
                // rows of that month.
                Row(modifier = Modifier.weight(1f)) {
                    for (day in i) {
                        // Clicks are turned off for days where isDateClickable is false, so
                        // onDayPress never fires for them.
                        Box(
                            modifier =
                            Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clickable(
                                    enabled = isDateClickable(day.date),
                                ) { onDayPress(day.date) }
                                .padding(vertical = 1.dp),
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                                val bgColor =
                                    when {
                                        day.isToday -> MaterialTheme.colorScheme.primary
                                        else -> Color.Transparent
                                    }

                                Box(
                                    modifier =
                                    Modifier
                                        .clip(CircleShape)
                                        .background(color = bgColor)
                                        .size(24.dp),
                                    contentAlignment = Alignment.Center,
                                ) {

                                    // Today gets a filled primary circle with onPrimary text.
                                    // Other days sit on a transparent circle, using onSurface for
                                    // days of the page's month and onSurfaceVariant for days from
                                    // the neighbouring months.
                                    if (!day.isToday) {
                                        val fontColor =
                                            if (day.isCurrentMonth) {
                                                MaterialTheme.colorScheme.onSurface
                                            } else {
                                                MaterialTheme.colorScheme.onSurfaceVariant
                                            }

                                        Text(
                                            text = "${day.date.dayOfMonth}",
                                            color = fontColor,
                                            style = MaterialTheme.typography.bodySmall.emphasized(),
                                        )
                                    }

                                    if (day.isToday) {
                                        Text(
                                            text = "${day.date.dayOfMonth}",
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            style = MaterialTheme.typography.bodySmall.emphasized(),
                                        )
                                    }
                                }
                                // maxHeight is the height left in the cell below the 24 dp circle
                                // and the 1 dp top and bottom padding. For an 80 dp cell that is
                                // about 54, and toInt drops any fraction of a dp.
                                BoxWithConstraints {
                                    monthlyValues(day.date, this.maxHeight.value.toInt())
                                }
                            }
                        }
                        // The divider follows each cell without a weight, so it keeps its own
                        // width and the weighted cells share the rest.
                        VerticalDivider()
                    }
                }
                HorizontalDivider()
            }
        }
    }
}
