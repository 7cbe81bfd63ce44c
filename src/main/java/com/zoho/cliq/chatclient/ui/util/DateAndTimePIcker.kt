/*
 * Provides a Compose date-and-time picker dialog, two smaller layout pieces for it, and helpers
 * that convert between epoch milliseconds and calendar fields in a named time zone. The dialog
 * seeds remembered state from the supplied millis, or from the current time when none is given.
 * That state is a date-versus-time flag, the selected LocalDate and zone-adjusted millis. It hands
 * the state to DateAndTimePickerContent, which reads and updates it and reports a chosen instant
 * through onDateSelected. Every helper resolves the zone string with ZoneId.of on each call, so an
 * unknown zone id throws.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.jumptodate.FutureSelectableDates
import com.zoho.cliq.chatclient.ui.jumptodate.adjustUtcMillisToLocalTime
import com.zoho.cliq.chatclient.ui.timezone.composables.DateAndTimePickerContent
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/**
 * The modifier given here is applied both to the dialog and to the inner content. selected is
 * forwarded as the content's showError flag.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun DateAndTimePickerDialog(
    modifier: Modifier = Modifier,
    cliqUser: CliqUser,
    dateMillis: Long?,
    timeMillis: Long? = null,
    zoneId: String,
    selected: Boolean,
    selectableDates: SelectableDates = FutureSelectableDates,
    onErrorAction: (Boolean) -> Unit,
    onDateSelected: (Long) -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Starts on the date view, since true is passed as isDatePicker. Because the content receives
    // the MutableState itself, it can flip between date and time views.
    val dateView = remember { mutableStateOf(true) }

    // remember has no keys, so this date is computed once when the dialog enters composition. A
    // later change to dateMillis or zoneId does not reseed it.
    val date = remember {
        mutableStateOf(
            getDateFromMillis(dateMillis ?: System.currentTimeMillis(), zoneId)
        )
    }
    // Like date, this is seeded once from dateMillis or the current time. It is passed as
    // selectedDateInMillis for the content to read and update.
    val localDateMillis = remember {
        mutableLongStateOf(adjustUtcMillisToLocalTime(dateMillis ?: System.currentTimeMillis(),zoneId))
    }

    // Setting usePlatformDefaultWidth to false drops the platform's default dialog width. The
    // width then comes from the modifier and the content.
    BasicAlertDialog(
        onDismissRequest = { onDismissRequest() },
        modifier = modifier
            .wrapContentHeight()
        ,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // DateAndTimePickerContent is called with its arguments and then invoked, so its result is
        // a function. The time-zone selector is turned off and no view model is passed.
        DateAndTimePickerContent(
            isDatePicker = dateView,
            initialSelectedTime = dateMillis,
            zoneId = zoneId,
            selectableDates = selectableDates,
            modifier = modifier,
            cliqUser = cliqUser,
            selectedDate = date,
            fromTime = timeMillis,
            onErrorAction = onErrorAction,
            onDismissRequest = onDismissRequest,
            showError = selected,
            context = context,
            showTimeZone = false,
            timeZoneViewModel = null,
            selectedDateInMillis = localDateMillis,
            onDateSelected = { millis, _ -> millis?.let(onDateSelected) }
        ).invoke()
    }
}



/**
 * Stacks a "select time" title, the caller's content, and a row holding the optional leading slot
 * with cancel and OK actions. The OK label uses the theme color only when highlightConfirm is
 * false and the tertiary text color when it is true.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun TimePickerView(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    highlightConfirm: Boolean,
    leading: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = 12.dp, top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, bottom = 20.dp),
            text = stringResource(R.string.select_time),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.cliqColors.text.secondary
        )

        content()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leading()
            // The weighted spacer takes up the free width, which pushes cancel and OK to the row's
            // end after leading.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier.padding(top = 4.dp, end = 8.dp, bottom = 24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onDismiss() }
                        .padding(vertical = 10.dp, horizontal = 12.dp),
                    text = stringResource(R.string.vcancel),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.cliqColors.text.tertiary
                )
            }
            Box(
                modifier = Modifier.padding(top = 4.dp, end = 24.dp, bottom = 24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onConfirm() }
                        .padding(vertical = 10.dp, horizontal = 12.dp),
                    text = stringResource(R.string.ok),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (!highlightConfirm) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.text.tertiary
                )
            }
        }

    }
}

/**
 * Tab label that switches to the theme color when selected. In that state it also draws a 2dp
 * theme-colored underline beneath the text.
 */
@Composable
fun DateAndTimeSwitcherButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String
){
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            modifier = Modifier.padding(14.dp),
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = if (selected) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.text.tertiary
        )
        if (selected) {
            HorizontalDivider(
                thickness = 2.dp,
                color = MaterialTheme.cliqColors.themeColor
            )
        }
    }
}

/**
 * Keeps the calendar day of dateMillis in the zone and replaces its time with hour:minute, setting
 * seconds to zero. For example, dateMillis 0 with "UTC", 9 and 30 gives 1970-01-01T09:30Z, which
 * is 34,200,000. Out-of-range hour or minute values make LocalDateTime.of throw.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getDateTimeInMillis(dateMillis: Long, hour: Int, minute: Int, timeZoneId: String): Long {
    val zoneId = ZoneId.of(timeZoneId)
    val selectedDate = Instant.ofEpochMilli(dateMillis).atZone(zoneId).toLocalDate()
    val localDateTime = LocalDateTime.of(selectedDate.year, selectedDate.month, selectedDate.dayOfMonth, hour, minute)
    // If the local time falls in a DST gap, java.time shifts it forward by the gap's length. In an
    // overlap it takes the earlier offset.
    return localDateTime.atZone(zoneId).toInstant().toEpochMilli()
}

/**
 * The result depends on the zone. For example, millis 0 is 1970-01-01 in "Asia/Kolkata" (+05:30)
 * but 1969-12-31 in "America/New_York" (-05:00).
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getDateFromMillis(millis: Long, timeZoneId: String): LocalDate {
    val zoneId = ZoneId.of(timeZoneId)
    return Instant.ofEpochMilli(millis).atZone(zoneId).toLocalDate()
}

/**
 * Returns the wall-clock hour and minute in the zone and drops seconds. For example, millis 0 in
 * "Asia/Kolkata" gives (5, 30).
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getHourAndMinuteFromMillis(timeMillis: Long, timeZoneId: String): Pair<Int, Int> {
    val zoneId = ZoneId.of(timeZoneId)
    val time = Instant.ofEpochMilli(timeMillis).atZone(zoneId).toLocalTime()
    return Pair(time.hour, time.minute)
}
