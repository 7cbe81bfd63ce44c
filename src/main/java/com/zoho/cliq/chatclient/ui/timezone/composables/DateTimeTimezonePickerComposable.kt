package com.zoho.cliq.chatclient.ui.timezone.composables

import android.content.res.Configuration
import android.util.TypedValue
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.timezone.data.timeZoneValue
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.bottomsheet.time_zone.TimeZonePickerBottomSheetUtil
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.jumptodate.FutureSelectableDates
import com.zoho.cliq.chatclient.ui.jumptodate.adjustUtcMillisToLocalTime
import com.zoho.cliq.chatclient.ui.ktx.findActivity2
import com.zoho.cliq.chatclient.ui.util.TimeZoneDialogVisibilityState
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModelFactory
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Dialog with a date tab and a time tab ([DateAndTimePickerContent]). Confirming the time reports
 * epoch millis with the time zone picked in the optional row (null when [showTimeZone] is off).
 * A pick at or before [fromTime], or earlier today, is reported through [onErrorAction]; the caller
 * shows it back through [showError].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateAndTimePickerDialog(
    modifier: Modifier = Modifier,
    cliqUser: CliqUser,
    initialSelectedTime: Long? = null,
    fromTime: Long? = null,
    zoneId: String,
    showError: Boolean = false,
    showTimeZone: Boolean = false,
    selectableDates: SelectableDates = FutureSelectableDates,
    onErrorAction: (Boolean) -> Unit = {},
    onDismissRequest: () -> Unit,
    onDateSelected: (Long?, Timezone?) -> Unit
) {

    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val context = LocalContext.current
    // The dialog opens on the date tab.
    val isDatePicker = remember { mutableStateOf(true) }
    // remember has no keys, so this date and its millis are computed once from the first
    // initialSelectedTime and zoneId; the date tab's OK (and its first composition) updates them.
    val selectedDate =
        remember { mutableStateOf(getDateFromMillis(initialSelectedTime ?: System.currentTimeMillis(), zoneId)) }
    val selectedDateInMillis =
        remember { mutableLongStateOf(adjustUtcMillisToLocalTime(initialSelectedTime ?: System.currentTimeMillis(), zoneId)) }

    // The view model exists only when showTimeZone is set. Its factory seeds the "timeZone" entry
    // with the user's default zone, and viewModel uses the factory only when no instance exists
    // yet for the current owner.
    val timeZoneViewModel: TimeZoneViewModel? = if (!showTimeZone) null else viewModel<TimeZoneViewModel>(
        factory = remember {
            TimeZoneViewModelFactory(
                SavedStateHandle().apply {
                    set("timeZone", TimeZoneDataSource.getDefaultTimeZone(cliqUser))
                }
            )
        }
    )
    // Without a view model the state stays Hidden, so the alpha below remains 1.
    val dialogState by timeZoneViewModel?.dialogState?.collectAsState() ?: remember { mutableStateOf(
        TimeZoneDialogVisibilityState.Hidden) }

    // While the timezone picker is showing, the whole dialog fades to 0 over 250 ms so the picker
    // is not drawn over it; Hidden and Dismissed both keep it fully opaque.
    val alpha by animateFloatAsState(
        targetValue = when (dialogState) {
            TimeZoneDialogVisibilityState.Visible -> 0f
            TimeZoneDialogVisibilityState.Dismissed -> 1f
            else -> 1f
        },
        animationSpec = tween(durationMillis = 250)
    )

    // usePlatformDefaultWidth is off so the dialog width comes from the surface below.
    BasicAlertDialog(
        onDismissRequest = { onDismissRequest() },
        modifier = Modifier.wrapContentHeight().alpha(alpha),
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // Landscape uses the full width; portrait caps the dialog at 360dp.
        val surfaceModifier = if (isLandscape) {
            Modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(8.dp))
        } else {
            Modifier.padding(horizontal = 8.dp).widthIn(max = 360.dp).clip(RoundedCornerShape(8.dp))
        }
        // The caller's modifier goes to the date picker inside the content.
        Surface(
            modifier = surfaceModifier,
            color = MaterialTheme.cliqColors.surface.white3,
            tonalElevation = DatePickerDefaults.TonalElevation,
            content = { DateAndTimePickerContent(
                isDatePicker,
                initialSelectedTime,
                zoneId,
                selectableDates,
                modifier,
                cliqUser,
                selectedDate,
                fromTime,
                onErrorAction,
                onDismissRequest,
                showError,
                context,
                showTimeZone,
                timeZoneViewModel,
                selectedDateInMillis,
                onDateSelected
            ).invoke() }
        )
    }

}

/**
 * Displays a reusable time picker view with a title and action buttons (cancel/ok).
 *
 * This composable is used as a section of the date/time dialog, supporting custom
 * content via [content] followed by an optional [extraContent], and a row of actions
 * that starts with [leadingContent].
 *
 * @param onDismiss Called when the "Cancel" button is clicked.
 * @param onConfirm Called when the "OK" button is clicked.
 * @param isHighlighted Whether the dialog is currently highlighted (affects OK button color).
 * @param extraContent Optional composable to render between the time content and action buttons.
 * @param leadingContent Composable rendered at the start of the actions row.
 *   Defaults to an empty composable.
 * @param content Composable content for the time picker itself.
 */
@Composable
fun TimePickerView(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    isHighlighted: Boolean,
    extraContent: @Composable (() -> Unit)? = null,
    leadingContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = 0.dp, top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.select_time),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, bottom = 20.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.cliqColors.text.secondary
        )

        // The picker content is followed by the optional extra row and then the actions, in that
        // order.
        content()

        extraContent?.invoke()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingContent()
            Spacer(modifier = Modifier.weight(1f))
            // The actions row is leadingContent, a flexible spacer, then Cancel and OK pushed to
            // the end.
            Box(
                modifier = Modifier.padding(
                    top = 4.dp, end = 8.dp, bottom = 12.dp
                ), contentAlignment = Alignment.TopStart
            ) {
                Text(
                    stringResource(R.string.vcancel), modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            onDismiss.invoke()
                        }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.cliqColors.text.tertiary
                )

            }
            Box(
                modifier = Modifier.padding(
                    top = 4.dp, end = 24.dp, bottom = 12.dp
                ), contentAlignment = Alignment.TopStart
            ) {
                // The OK color flips: tertiary when isHighlighted is true, theme color when it is
                // false.
                Text(
                    stringResource(R.string.ok), modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            onConfirm.invoke()
                        }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (isHighlighted) MaterialTheme.cliqColors.text.tertiary else MaterialTheme.cliqColors.themeColor
                )
            }
        }
    }


}

/**
 * Displays a tab button for the date/time switcher. Shows the [text] with theme color
 * when [isSelected] is true, and a 2.dp divider below it when selected.
 */
@Composable
fun DateAndTimeSwitcherButton(
    modifier: Modifier = Modifier, isSelected: Boolean, text: String
) {
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(14.dp),
            color = if (isSelected) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.text.tertiary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        if (isSelected) {
            // The underline is drawn only under the selected tab.
            HorizontalDivider(
                thickness = 2.dp, color = MaterialTheme.cliqColors.themeColor
            )
        }
    }
}

/**
 * Clickable row that opens the time zone picker and shows the current selection.
 *
 * @param cliqUser The CliqUser passed to the time zone bottom sheet.
 * @param viewModel The TimeZoneViewModel for dialog state and selected timezone.
 */
@Composable
fun TimeZoneRow(
    cliqUser: CliqUser,
    viewModel: TimeZoneViewModel?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            thickness = 2.dp,
            color = MaterialTheme.cliqColors.surface.lineGrey
        )

        val interactionSource = remember { MutableInteractionSource() }
        val context = LocalContext.current
        val activity = context.findActivity2()

        // indication is null, so a tap shows no ripple.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // The click does nothing unless the context resolves to a FragmentActivity and
                    // a view model was supplied.
                    if (activity is FragmentActivity && viewModel != null) {
                        // showDialog runs before the sheet opens so the dialog alpha starts
                        // fading, and the sheet's onDismiss calls dismissDialog to bring it back.
                        viewModel.showDialog()
                        TimeZonePickerBottomSheetUtil.showTimeZoneBottomSheet(
                            context = activity,
                            cliqUser = cliqUser,
                            timeZoneViewModel = viewModel,
                            onDismiss = {
                                viewModel.dismissDialog()
                            }
                        )
                    }
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.cliq_ic_language),
                contentDescription = "Globe Icon",
                modifier = Modifier
                    .padding(start = 4.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                    .size(24.dp),
                tint = MaterialTheme.cliqColors.themeColor
            )

            // With no view model or no selection the label is empty.
            Text(
                text = viewModel?.selectedTimezone?.value?.timeZoneValue() ?: "",
                modifier = Modifier.padding(start = 8.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
                color = MaterialTheme.cliqColors.themeColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Returns the platform dialog background color resolved from the current theme.
 */
@Composable
fun rememberDialogBackgroundColor(): Color {
    val context = LocalContext.current
    val typedValue = TypedValue()
    // resolveRefs is true so a theme attribute that points to another resource resolves to the
    // final color value. The lookup runs on every call and is not remembered.
    context.theme.resolveAttribute(
        android.R.attr.colorBackgroundFloating,
        typedValue,
        true
    )
    // typedValue.data is read as an ARGB int.
    return Color(typedValue.data)
}

/**
 * Combines a date (as epoch millis) and wall-clock time (hour, minute) in the given timezone,
 * returning the resulting epoch millis.
 *
 * @param dateMillis The epoch millis representing the target date in the given zone.
 * @param hour The hour of day (0–23).
 * @param minute The minute (0–59).
 * @param timeZoneId Time zone id (e.g. "America/New_York").
 * @return The epoch millis for the specified local date and time.
 */
fun getDateTimeInMillis(dateMillis: Long, hour: Int, minute: Int, timeZoneId: String): Long {
    // An unknown zone id throws here.
    val zoneId = ZoneId.of(timeZoneId)
    // Only the calendar date of dateMillis in the zone is kept; its time of day is discarded. For
    // example, dateMillis 0, hour 9, minute 30 in "UTC" gives 34,200,000.
    val date = Instant.ofEpochMilli(dateMillis).atZone(zoneId)
        .toLocalDate()
    // Seconds and millis are always zero. java.time moves a wall time that falls in a
    // daylight-saving gap forward by the gap length, and picks the earlier offset in an overlap.
    // For example, 2:30 on a spring-forward day in America/New_York becomes 3:30. An hour or
    // minute out of range throws DateTimeException.
    return LocalDateTime.of(date.year, date.month, date.dayOfMonth, hour, minute)
        .atZone(zoneId)
        .toInstant().toEpochMilli()

}

/**
 * Extracts the local date from epoch millis by interpreting them in the given time zone.
 *
 * @param millis The epoch millis to interpret.
 * @param timeZoneId Time zone id.
 * @return The [LocalDate] in the given zone.
 */
fun getDateFromMillis(millis: Long, timeZoneId: String): LocalDate {
    val zoneId = ZoneId.of(timeZoneId)
    // For example, millis 0 in "America/New_York" gives 1969-12-31, because that zone is five
    // hours behind UTC.
    val date = Instant.ofEpochMilli(millis).atZone(zoneId)
        .toLocalDate()
    return date
}

/**
 * Extracts the local hour and minute from epoch millis in the given time zone.
 *
 * @param timeMillis The epoch millis to interpret.
 * @param timeZoneId Time zone id.
 * @return A [Pair] of (hour, minute) in the given zone.
 */
fun getHourAndMinuteFromMillis(timeMillis: Long, timeZoneId: String): Pair<Int, Int> {
    val zoneId = ZoneId.of(timeZoneId)
    // Seconds are dropped. For example, millis 0 in "Asia/Kolkata" gives (5, 30).
    val localTime = Instant.ofEpochMilli(timeMillis).atZone(zoneId).toLocalTime()
    return Pair(localTime.hour, localTime.minute)
}
