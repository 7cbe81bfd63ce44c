/*
 * Shows a jump-to-date dialog and reports the chosen point as a string of epoch milliseconds. The
 * DialogFragment reads a start time and a user from its arguments and fills theme state from that
 * user. It then hosts a Compose tree in its own Dialog, where JumpToDatePicker places quick
 * buttons beside or above CliqDatePicker depending on orientation. Each quick button and the OK
 * action send their value to the fragment's JumpToDateCallback through onDateSelected, and Cancel
 * reaches onDismissCalled. The Material picker keys days by UTC midnight, so
 * adjustUtcMillisToLocalTime shifts instants into that form on the way in, and the OK handler
 * turns the picked day back into local midnight in the user's zone on the way out.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.zoho.cliq.chatclient.ui.jumptodate

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.DialogFragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

/**
 * Callers set a callback with setCallback and pass a "time" long and a "currentuser" string as
 * arguments. The composition asserts the resolved user is non-null, so arguments that resolve to a
 * user are required before the dialog is shown. While the fragment lives it changes the soft input
 * mode of its own dialog window and of the host activity, and it restores the activity's mode in
 * onDestroy.
 */
internal class JumpToDateFragment : DialogFragment() {
    /**
     * These four values are Compose state read by CliqM3Theme inside setContent, so writing them
     * later would recompose the themed content. onCreateDialog fills them from the user before the
     * content is set, so the defaults here only apply until then.
     */
    val themeId: MutableState<Int> = mutableStateOf(1)
    val isLightTheme: MutableState<Boolean> = mutableStateOf(false)
    val useAppFont: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Stays null when ThemeUtil.isThemeExist is false for the user, and that null is passed
     * unchanged to CliqM3Theme as its color.
     */
    val themeColor: MutableState<Color?> = mutableStateOf<Color?>(
        HexToJetpackColor.getColor(
            getAppColor(1)
        )
    )


    /**
     * Start time in epoch ms from the "time" argument. It is -1 when the key is absent, and the
     * takeIf in the composition drops that, so the picker opens on the current date.
     */
    private var initialTime: Long? = null
    /**
     * Resolved from the "currentuser" argument through CommonUtil.getCurrentUser. It stays null
     * when there are no arguments.
     */
    private var cliqUser : CliqUser? = null

    /**
     * The host activity's soft input mode, captured before this dialog overrides it so that
     * onDestroy can put it back. It is null when no activity window was available.
     */
    private var originalSoftInputMode: Int? = null

    /**
     * Receives both picked dates and dismiss requests. It is held in a field rather than in the
     * arguments, so it outlives rotation because the instance is retained (see onCreate).
     */
    private var callback: JumpToDateCallback? = null

    fun setCallback(callback: JumpToDateCallback?) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // With no arguments, initialTime and cliqUser both stay null.
        arguments?.let { args ->
            initialTime = args.getLong("time", -1)
            cliqUser = CommonUtil.getCurrentUser(requireContext(), args.getString("currentuser"))
        }
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(
            ThemeUtil.getThemeColor(cliqUser)
        ) else null

        // The Compose content, including the window that BasicAlertDialog opens, is hosted in this
        // plain Dialog using the borderless style.
        val dialogBuilder = Dialog(requireContext(), R.style.CliqNoBorderAlertTheme)
        val view = ComposeView(requireContext()).apply {

            setContent {

                CliqM3Theme(
                    color = themeColor.value,
                    themeId = themeId.value,
                    isLightTheme= isLightTheme.value,
                    useAppFont = useAppFont.value

                ) {

                    val config = LocalConfiguration.current
                    // Landscape changes two things: the Surface width rule, and the side-by-side
                    // layout chosen through isSheetSizeBiggerThanHalf.
                    val isLandScape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

                    // DialogProperties(false, false) turns off dismissal by back press and by
                    // outside taps, so the user closes the dialog through Cancel. onDismissRequest
                    // forwards to the same onDismissCalled callback.
                    BasicAlertDialog(
                        onDismissRequest = {
                            callback?.onDismissCalled()
                        },
                        modifier = Modifier.wrapContentHeight(),
                        properties = DialogProperties(false, false)
                    ) {
                        // Portrait caps the width at 360dp. Landscape lets the buttons and the
                        // picker use the full width less 8dp on each side. Clipping after padding
                        // rounds the corners of the surface itself.
                        Surface(
                            modifier =  if(isLandScape) {
                                Modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(8.dp))
                            } else {
                                Modifier.padding(horizontal = 8.dp).widthIn(max=360.dp).clip(RoundedCornerShape(8.dp))
                            },
                            color = MaterialTheme.cliqColors.surface.white3,
                            tonalElevation = DatePickerDefaults.TonalElevation
                        ) {
                            // Only times of at least 1 ms are passed on as the initial selection
                            JumpToDatePicker(
                                cliqUser!!,
                                initialTime?.takeIf { it >= 1L },
                                Modifier,
                                isSheetSizeBiggerThanHalf = isLandScape,
                                onDateSelected = {
                                    callback?.onDateSelected(it)
                                }
                            ) {
                                // Cancel from the picker. The fragment does not dismiss itself
                                // here; what happens next is up to the callback.
                                callback?.onDismissCalled()
                            }
                        }


                    }


                }
            }
        }
        dialogBuilder.setContentView(view)

        // This is read before the activity's mode is overridden below. Reading it afterwards would
        // make onDestroy restore ADJUST_PAN instead of the activity's own mode.
        originalSoftInputMode = activity?.window?.attributes?.softInputMode
        // The dialog window opens with the keyboard requested and resizes around it rather than
        // panning.
        dialogBuilder.window?.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE or SOFT_INPUT_ADJUST_RESIZE)

        // While the dialog is up, the activity behind it pans instead of resizing, so the keyboard
        // does not squeeze its layout.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
        return dialogBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained across configuration changes, so callback and
        // originalSoftInputMode survive rotation. onDestroy then runs only when the fragment is
        // actually removed.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the mode saved in onCreateDialog. This is skipped when no mode was captured or
        // the activity is gone.
        originalSoftInputMode?.let { originalMode ->
            activity?.window?.setSoftInputMode(originalMode)
        }
    }

    override fun onStart() {
        super.onStart()

        // Makes the dialog window wrap the Compose content in both directions instead of using the
        // size set by the style.
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.WRAP_CONTENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog!!.window?.setLayout(width, height)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hides the keyboard on rotation and similar changes, when the layout switches between
        // stacked and side-by-side.
        closeKeyboard()
    }
    /**
     * Uses the focused view inside the dialog to get a window token; with nothing focused, no
     * keyboard is hidden.
     */
    private fun closeKeyboard() {
        val view = dialog?.currentFocus;
        if (view != null) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as
                    InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0);
        }
    }
}

/**
 * Resolves the user's default time zone and takes the current time in that zone as the reference
 * for the quick buttons. It passes refTime straight to CliqDatePicker, where null means the
 * current date. When isSheetSizeBiggerThanHalf is true, the buttons form a column to the left of
 * the picker; otherwise they sit above it. The whole column scrolls vertically, so the picker
 * stays reachable when the height is short.
 */
@Composable
fun JumpToDatePicker(
    user: CliqUser,
    refTime: Long?,
    modifier: Modifier = Modifier,
    isSheetSizeBiggerThanHalf: Boolean,
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {


    val scrollState = rememberScrollState()
    val zoneId = TimeZoneDataSource.getDefaultTimeZone(user).id
    // Recomputed on each recomposition, so the quick buttons measure from the time when the
    // content was last composed, in the user's zone.
    val calendarInstance = ZonedDateTime.now(ZoneId.of(zoneId))

    Column(
        modifier = modifier.verticalScroll(scrollState),
    ) {

        if (isSheetSizeBiggerThanHalf) {
            Row(modifier = Modifier) {
                JumpToDateTitleAndButtons(
                    modifier = Modifier.padding(end = 14.dp),
                    zoneId = zoneId,
                    currentDate = calendarInstance,
                    onDateSelected = onDateSelected,
                    isSheetSizeBiggerThanHalf = isSheetSizeBiggerThanHalf
                )
                // PastSelectableDates limits picks to today and earlier in the user's zone; the
                // stacked branch below uses the same limit.
                CliqDatePicker(
                    user = user,
                    initialDateMillis = refTime,
                    zoneId = zoneId,
                    selectableDates = PastSelectableDates,
                    onDateSelected = onDateSelected,
                    onDismiss = onDismiss
                )
            }
        } else {
            JumpToDateTitleAndButtons(
                zoneId = zoneId,
                currentDate = calendarInstance,
                onDateSelected = onDateSelected,
                isSheetSizeBiggerThanHalf = isSheetSizeBiggerThanHalf
            )
            CliqDatePicker(
                user = user,
                initialDateMillis = refTime,
                zoneId = zoneId,
                selectableDates = PastSelectableDates,
                onDateSelected = onDateSelected,
                onDismiss = onDismiss
            )
        }
    }
}


/**
 * Shows a title and three quick-jump buttons. In the narrow layout, Last week and Last month share
 * a row and Start of the chat sits below them; in the wide layout all three are stacked. Each
 * click first reports an event name through CliqSdk.apptisCallBack when one is set, then sends an
 * epoch-millis string to onDateSelected.
 */
@Composable
fun JumpToDateTitleAndButtons(
    modifier: Modifier = Modifier,
    zoneId: String,
    currentDate: ZonedDateTime,
    onDateSelected: (String) -> Unit,
    isSheetSizeBiggerThanHalf: Boolean
) {

    Column(
        modifier = modifier,
    ) {

        Text(
            text = stringResource(R.string.jump_to_date),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 11.dp),
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp
        )

        if (isSheetSizeBiggerThanHalf.not()) {

            Row(
                modifier = Modifier.padding(start = 4.dp),
            ) {
                // minusWeeks keeps the weekday. At 15:42 on a Thursday in the user's zone, this
                // yields 00:00 on the previous Thursday in that zone, converted to epoch
                // milliseconds.
                JumpToDateButton(
                    modifier = Modifier,
                    text = stringResource(R.string.last_week),
                    icon = painterResource(R.drawable.cliq_date_range),
                    onClick = {
                        CliqSdk.apptisCallBack?.addEvent("jump_to_date_last_week", "Jump_to_date")
                        val lastWeekDate =
                            currentDate.minusWeeks(1)
                                .withHour(0)
                                .withMinute(0)
                                .withSecond(0)
                                .withNano(0)
                                .toInstant()
                                .toEpochMilli()
                                .toString()
                        onDateSelected(lastWeekDate)
                    }
                )

                // minusMonths followed by firstDayOfMonth lands on day 1 of the previous month at
                // 00:00 local. Any day within the same month gives the same result.
                JumpToDateButton(
                    modifier = Modifier,
                    text = stringResource(R.string.last_month),
                    icon = painterResource(R.drawable.cliq_calendar_month),
                    onClick = {
                        CliqSdk.apptisCallBack?.addEvent("jump_to_date_last_month", "Jump_to_date")
                        val lastMonthDate = currentDate
                            .minusMonths(1)
                            .with(TemporalAdjusters.firstDayOfMonth())
                            .withHour(0)
                            .withMinute(0)
                            .withSecond(0)
                            .withNano(0)
                            .toInstant()
                            .toEpochMilli()
                            .toString()
                        onDateSelected(lastMonthDate)
                    }
                )
            }
        } else {

            // These two buttons compute the same values as the row above; only the arrangement and
            // padding differ.
            JumpToDateButton(
                modifier = Modifier
                    .padding(start = 4.dp),
                text = stringResource(R.string.last_week),
                icon = painterResource(R.drawable.cliq_date_range),
                onClick = {
                    CliqSdk.apptisCallBack?.addEvent("jump_to_date_last_week", "Jump_to_date")
                    val lastWeekDate =
                        currentDate.minusWeeks(1)
                            .withHour(0)
                            .withMinute(0)
                            .withSecond(0)
                            .withNano(0)
                            .toInstant()
                            .toEpochMilli()
                            .toString()
                    onDateSelected(lastWeekDate)
                }
            )

            JumpToDateButton(
                modifier = Modifier
                    .padding(start = 4.dp),
                text = stringResource(R.string.last_month),
                icon = painterResource(R.drawable.cliq_calendar_month),
                onClick = {
                    CliqSdk.apptisCallBack?.addEvent("jump_to_date_last_month", "Jump_to_date")
                    val lastMonthDate = currentDate
                        .minusMonths(1)
                        .with(TemporalAdjusters.firstDayOfMonth())
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                        .withNano(0)
                        .toInstant()
                        .toEpochMilli()
                        .toString()
                    onDateSelected(lastMonthDate)
                }
            )
        }

        // Sends the fixed value "1", one millisecond after the epoch, in the same string form as
        // the other buttons, instead of a computed midnight.
        JumpToDateButton(
            modifier = Modifier
                .padding(start = 4.dp),
            text = stringResource(R.string.start_of_the_chat),
            icon = painterResource(R.drawable.cliq_cake),
            onClick = {
                CliqSdk.apptisCallBack?.addEvent("jump_to_date_start_of_the_chat", "Jump_to_date")
                onDateSelected("1")
            }
        )
    }

}

/**
 * Padding comes before border and clickable, so the 14dp start and 6dp vertical gap lie outside
 * the outline and do not respond to taps. Clipping comes before clickable, so the ripple stays
 * inside the rounded 8dp corners.
 */
@Composable
fun JumpToDateButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .padding(start = 14.dp, top = 6.dp, bottom = 6.dp)
            .border(
                BorderStroke(1.dp, MaterialTheme.cliqColors.surface.separatorGrey),
                RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 8.dp),
            tint = MaterialTheme.cliqColors.themeColor,
        )

        Text(
            modifier = Modifier
                .padding(end = 12.dp, top = 8.dp, bottom = 8.dp),
            text = text,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}


/**
 * Wraps MaterialDatePicker with theme colors and Cancel and OK actions. The picker state works in
 * UTC-midnight milliseconds, so the initial instant is shifted into that form first. On OK, the
 * picked UTC date is mapped back to local midnight in zoneId before it reaches onDateSelected.
 */
@Composable
fun CliqDatePicker(
    modifier: Modifier = Modifier,
    user: CliqUser,
    initialDateMillis: Long?,
    zoneId: String,
    selectableDates: SelectableDates,
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Convert UTC milliseconds to local time in the specified zone
    val localDateMillis = if (initialDateMillis != null) {
        // In a +05:30 zone, an instant at 20:00 UTC is 01:30 the next day locally. The shifted
        // value is 01:30 UTC on that next day, so the picker highlights the user's local date.
        adjustUtcMillisToLocalTime(initialDateMillis, zoneId)
    } else {
        // With no reference time, the picker opens on the current date in the user's zone.
        adjustUtcMillisToLocalTime(System.currentTimeMillis(), zoneId)
    }

    // rememberDatePickerState keeps its first values, so a later change to initialDateMillis does
    // not move the selection.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = localDateMillis,
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = selectableDates
    )

    // Maps the theme palette onto the picker and its date text field. Disabled days and years use
    // quaternary text, which is how dates rejected by selectableDates are greyed.
    val datePickerColors = DatePickerDefaults.colors(
        containerColor = MaterialTheme.cliqColors.surface.white3,
        // standard container color for the date picker
        titleContentColor = MaterialTheme.cliqColors.text.secondary,
        // color for the title when no selection is made
        headlineContentColor = MaterialTheme.cliqColors.text.primary1,
        // color for the headline when some selection is made
        weekdayContentColor = MaterialTheme.cliqColors.text.primary1,
        // color of the weekday labels (Mon, Tue, etc.)
        subheadContentColor = MaterialTheme.cliqColors.text.primary1,
        navigationContentColor = MaterialTheme.cliqColors.text.secondary,
        yearContentColor = MaterialTheme.cliqColors.text.primary1,
        disabledYearContentColor = MaterialTheme.cliqColors.text.quaternary,
        currentYearContentColor = MaterialTheme.cliqColors.themeColor,
        selectedYearContentColor = MaterialTheme.cliqColors.surface.white3,
        disabledSelectedYearContentColor = MaterialTheme.cliqColors.text.quaternary,
        selectedYearContainerColor = MaterialTheme.cliqColors.themeColor,
        dayContentColor = MaterialTheme.cliqColors.text.primary1,
        disabledDayContentColor = MaterialTheme.cliqColors.text.quaternary,
        selectedDayContentColor = MaterialTheme.cliqColors.text.primaryWhite,
        selectedDayContainerColor = MaterialTheme.cliqColors.themeColor,
        todayContentColor = MaterialTheme.cliqColors.themeColor, // content color for today's date
        todayDateBorderColor = MaterialTheme.cliqColors.themeColor,
        dividerColor = MaterialTheme.cliqColors.surface.separatorGrey,
        dateTextFieldColors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.cliqColors.text.primary1,
            unfocusedTextColor = MaterialTheme.cliqColors.text.primary1,
            disabledTextColor = MaterialTheme.cliqColors.text.quaternary,
            errorTextColor = MaterialTheme.cliqColors.text.primary1,
            focusedContainerColor = MaterialTheme.cliqColors.surface.white3,
            unfocusedContainerColor = MaterialTheme.cliqColors.surface.white3,
            disabledContainerColor = MaterialTheme.cliqColors.surface.white3,
            errorContainerColor = MaterialTheme.cliqColors.surface.white3,
            cursorColor = MaterialTheme.cliqColors.themeColor,
            errorCursorColor = MaterialTheme.cliqColors.emote.chillie,
            focusedIndicatorColor = MaterialTheme.cliqColors.themeColor,
            unfocusedIndicatorColor = MaterialTheme.cliqColors.surface.separatorGrey,
            disabledIndicatorColor = MaterialTheme.cliqColors.surface.separatorGrey,
            errorIndicatorColor = MaterialTheme.cliqColors.emote.chillie,
            focusedLeadingIconColor = MaterialTheme.cliqColors.themeColor,
            errorLeadingIconColor = MaterialTheme.cliqColors.emote.chillie,
            focusedTrailingIconColor = MaterialTheme.cliqColors.themeColor,
            focusedLabelColor = MaterialTheme.cliqColors.themeColor,
            unfocusedLabelColor = MaterialTheme.cliqColors.text.secondary,
            disabledLabelColor = MaterialTheme.cliqColors.text.secondary,
            focusedPlaceholderColor = MaterialTheme.cliqColors.text.quaternary,
            unfocusedPlaceholderColor = Color.Unspecified,
            disabledPlaceholderColor = MaterialTheme.cliqColors.text.secondary,
            focusedSupportingTextColor = MaterialTheme.cliqColors.text.quaternary,
            focusedPrefixColor = MaterialTheme.cliqColors.text.quaternary,
            focusedSuffixColor = MaterialTheme.cliqColors.text.quaternary,
            selectionColors = TextSelectionColors(
                MaterialTheme.cliqColors.themeColor,
                MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
            ),
        ),
    )

    // Holds the last validity reported through onValidChange. While it is false, OK does nothing
    // and is drawn greyed.
    var isValidDate by remember { mutableStateOf(true) }
    val zone = ZoneId.of(zoneId)


    MaterialDatePicker(
        modifier = modifier,
        user = user,
        zoneId = zone,
        datePickerState = datePickerState,
        datePickerColors = datePickerColors,
        selectableDates = selectableDates,
        onValidChange = {
            isValidDate = it
        },
        okBtn = {
            Row(
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.padding(top = 8.dp, end = 6.dp, bottom = 8.dp)
                ) {
                    // Cancel only calls onDismiss and leaves the selection untouched.
                    Text(
                        text = stringResource(R.string.vcancel),
                        modifier = Modifier
                            .clickable { onDismiss() }
                            .padding(horizontal = 16.dp, vertical = 9.dp),
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.cliqColors.text.tertiary,
                        fontSize = 15.sp
                    )
                }

                Box(
                    modifier = Modifier.padding(top = 8.dp, end = 6.dp, bottom = 8.dp)
                ) {
                    // OK acts only when a date is selected and isValidDate is true; otherwise the
                    // tap is ignored.
                    Text(
                        text = stringResource(R.string.ok),
                        modifier = Modifier
                            .clickable(onClick = {
                                val selectedDateMillis = datePickerState.selectedDateMillis
                                if (selectedDateMillis != null && isValidDate) {
                                    // Takes the picked UTC date as the same date in the user's
                                    // zone, at the start of that day, so the value has the same
                                    // midnight-epoch-millis form the quick buttons send.
                                    val adjustSelectedDateMillis =
                                        Instant.ofEpochMilli(selectedDateMillis)
                                            .atZone(ZoneId.of("UTC"))
                                            .withZoneSameLocal(ZoneId.of(zoneId))
                                            .withHour(0)
                                            .withMinute(0)
                                            .withSecond(0)
                                            .withNano(0)
                                            .toInstant()
                                            .toEpochMilli()
                                            .toString()
                                    // In a +05:30 zone, a pick whose UTC value is 00:00 on some
                                    // day is sent as 18:30 UTC on the day before, which is local
                                    // midnight of the picked day.
                                    onDateSelected(adjustSelectedDateMillis)
                                }
                            })
                            .padding(horizontal = 16.dp, vertical = 9.dp),
                        fontWeight = FontWeight.Medium,
                        color = if (datePickerState.selectedDateMillis != null && isValidDate) {
                            // The color follows the same condition the click handler checks, so
                            // the button looks disabled exactly when a tap would do nothing.
                            MaterialTheme.cliqColors.themeColor
                        } else MaterialTheme.cliqColors.text.quaternary,
                        fontSize = 15.sp
                    )
                }
            }
        }
    )
}

// Shift epoch milliseconds so that their UTC wall-clock time equals the wall-clock time in the given zone
fun adjustUtcMillisToLocalTime(localMillis: Long, localZoneId: String): Long {
    // Adds the zone's offset at that instant, so +05:30 adds 19,800,000 ms and -04:00 subtracts
    // 14,400,000 ms. CliqDatePicker uses it to seed the picker, and PastSelectableDates uses it to
    // compare against the picker's UTC-keyed days.
    return Instant.ofEpochMilli(localMillis)
        .atZone(ZoneId.of(localZoneId)) // Wall-clock time in the given zone
        .withZoneSameLocal(ZoneId.of("UTC")) // Same wall-clock time, expressed in UTC
        .toInstant()
        .toEpochMilli()
}
