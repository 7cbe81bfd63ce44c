/*
 * Shows a date picker, optionally with time and time-zone choice, and passes the picked value to a
 * callback as a string of epoch milliseconds plus an optional Timezone. The companion show()
 * chooses the route. On API O and lower it opens the DateTimeDialogUtils dialog directly on the
 * activity. Otherwise it creates this fragment, stores plain settings in its arguments and sets
 * the callbacks as fields. onCreateDialog reads the arguments and the user's theme into fields and
 * state, then builds a ComposeView whose composable shows either the combined date-and-time dialog
 * or the date-only picker.
 */
package com.zoho.cliq.chatclient.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.bottomsheet.time_zone.TimeZonePickerBottomSheetUtil
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.jumptodate.CliqDatePicker
import com.zoho.cliq.chatclient.ui.jumptodate.PastSelectableDates
import com.zoho.cliq.chatclient.ui.timezone.composables.DateAndTimePickerDialog
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModelFactory
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.time.ZoneId

/**
 * Compose date picker dialog, used on API levels above O. Configuration goes in through arguments.
 * Callbacks are plain fields, so a recreated instance has them null and closes at once (onCreate).
 */
class DatePickerFragmentDialog : DialogFragment() {
    /**
     * Set from the arguments in onCreateDialog; null makes both pickers open at the current time.
     */
    var initialDateInMillis: Long? = null
    /**
     * Receives the chosen date as a string of milliseconds, plus the time zone when the
     * date-and-time dialog is used. onCreate also checks it to tell a fresh instance from a
     * recreated one.
     */
    var onDateSelected: ((String, Timezone?) -> Unit)? = null
    /**
     * Set only by show() and run from onDismiss.
     */
    private var onCancel: (() -> Unit)? = null

    /**
     * Plain fields, not Compose state: onCreateDialog sets them from the arguments before the
     * content is composed, and later changes are not observed.
     */
    var showTimePicker = false
    var showTimeZonePicker = false

    /**
     * Stays AllDates unless the arguments carry SELECTABLE_DATE_PAST.
     */
    var selectedDateType: SelectableDates = DatePickerDefaults.AllDates

    /**
     * Starting theme values. onCreateDialog overwrites all four from the user's settings before
     * setContent, so the first composition of CliqM3Theme already sees them.
     */
    val themeId: MutableState<Int> = mutableIntStateOf(1)
    val isLightTheme = mutableStateOf(false)
    val useAppFont = mutableStateOf(false)
    /**
     * Becomes null in onCreateDialog when the user has no theme, which leaves the color to
     * CliqM3Theme.
     */
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))

    companion object {
        // Argument keys written by show() and read back in onCreateDialog; both sides must use the
        // same names.
        private const val ZU_ID = "ZU_ID"
        private const val KEY_INITIAL_DATE = "KEY_INITIAL_DATE"
        private const val SHOW_TIME_PICKER = "SHOW_TIME_PICKER"
        private const val SHOW_TIME_ZONE_PICKER = "SHOW_TIME_ZONE_PICKER"
        private const val SELECTABLE_DATE_TYPE = "SELECTABLE_DATE_TYPE"

        // Values callers pass as selectableDate. On both routes, any string other than
        // SELECTABLE_DATE_PAST behaves as ALL.
        const val SELECTABLE_DATE_PAST = "PAST"
        const val SELECTABLE_DATE_ALL = "ALL"

        // Entry point for callers. If activity is null on API O or lower, nothing is shown and
        // neither callback ever runs. On the fragment route the callbacks live only in fields, so
        // they do not survive recreation.
        fun show(
            cliqUser: CliqUser,
            fragmentManager: FragmentManager,
            initialDateInMillis: Long?,
            showTimePicker: Boolean,
            showTimeZonePicker: Boolean,
            activity: Activity?,
            selectableDate: String = SELECTABLE_DATE_ALL,
            onDateSelected: (String, Timezone?) -> Unit,
            onCancel: () -> Unit
        ) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                activity?.let {
                    showDateTimePickerForAndroidOAndBelow(
                        cliqUser,
                        activity,
                        initialDateInMillis,
                        showTimePicker,
                        selectableDate,
                        showTimeZonePicker,
                        onDateSelected,
                        onCancel
                    )
                }
            } else {
                val dialog = DatePickerFragmentDialog()
                val args = Bundle().apply {
                    putString(ZU_ID, cliqUser.zuid)
                    // Bundle.putLong takes a primitive, so a null initial date is left out of the arguments.
                    initialDateInMillis?.let { putLong(KEY_INITIAL_DATE, it) }
                    putBoolean(SHOW_TIME_PICKER, showTimePicker)
                    putBoolean(SHOW_TIME_ZONE_PICKER, showTimeZonePicker)
                    putString(SELECTABLE_DATE_TYPE, selectableDate)
                }
                // The arguments are attached before show() so that onCreateDialog can read them
                // when the dialog is built.
                dialog.arguments = args
                dialog.onDateSelected = onDateSelected
                dialog.onCancel = onCancel
                dialog.show(fragmentManager, "DatePickerDialog")
            }
        }

        // Older-API route. No fragment is involved, so the lambdas are captured directly by the
        // dialog listener and the bottom sheet.
        private fun showDateTimePickerForAndroidOAndBelow(
            cliqUser: CliqUser,
            activity: Activity,
            initialDateInMillis: Long?,
            showTimePicker: Boolean,
            selectableDate: String,
            showTimeZonePicker: Boolean,
            onDateSelected: (String, Timezone?) -> Unit,
            onCancel:() -> Unit

        ) {

            // Create the TimeZoneViewModel
            val timeZoneViewModel = TimeZoneViewModelFactory(
                SavedStateHandle().apply {
                    // The view model starts at the user's default time zone. The bottom sheet
                    // opened from the dialog can replace it, and onDateTimeSelected reads whatever
                    // value it holds when the user confirms.
                    this["timeZone"] = TimeZoneDataSource.getDefaultTimeZone(cliqUser)
                }
            ).create(TimeZoneViewModel::class.java)

            // isRestrictPast is true only for SELECTABLE_DATE_PAST, the same mapping the fragment
            // route uses with PastSelectableDates.
            DateTimeDialogUtils.showDateAndTimeDialog(
                cliqUser = cliqUser,
                context = activity,
                dateTimeToSelect = initialDateInMillis ?: System.currentTimeMillis(),
                isRestrictPast = selectableDate == SELECTABLE_DATE_PAST,
                listener = object : DateTimeDialogUtils.OnDateTimeSelectedListener {
                    override fun onDateTimeSelected(millis: Long) {
                        // The millis are sent as a string so both routes give the caller the same
                        // callback type.
                        onDateSelected(millis.toString(), timeZoneViewModel.selectedTimezone.value)
                    }

                    override fun onCancelled() {
                        onCancel()
                    }
                },
                onTimeZoneSelected = {
                    TimeZonePickerBottomSheetUtil.showTimeZoneBottomSheet(
                        activity,
                        cliqUser,
                        timeZoneViewModel,
                        onCancel
                    )
                },
                timezone = TimeZoneDataSource.getDefaultTimeZone(cliqUser),
                showTimeZoneText = showTimeZonePicker,
                showTimePicker = showTimePicker
            )

        }
    }


    // A copy the system recreates (e.g. on rotation) has no callbacks, so a date picked in it
    // would be lost; it is closed instead.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onDateSelected == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context, R.style.CliqNoBorderAlertTheme)

        // Without a ZU_ID argument, the current user is looked up without an id.
        val zuId = arguments?.getString(ZU_ID)
        val cliqUser = if (zuId != null) {
            CommonUtil.getCurrentUser(requireContext(), zuId)
        } else {
            CommonUtil.getCurrentUser(requireContext())
        }

        // getLong returns 0 for a missing key, and takeIf turns 0 or any negative value into null.
        // Example: no KEY_INITIAL_DATE gives 0, then null, so the picker opens at the current
        // time. An explicit epoch or pre-1970 date is treated the same way.
        initialDateInMillis = arguments?.getLong(KEY_INITIAL_DATE)?.takeIf { it > 0 }

        // Missing arguments or keys read as false.
        showTimePicker = arguments?.getBoolean(SHOW_TIME_PICKER) ?: false
        showTimeZonePicker = arguments?.getBoolean(SHOW_TIME_ZONE_PICKER) ?: false
        val selectableDate = arguments?.getString(SELECTABLE_DATE_TYPE)
        if (selectableDate == SELECTABLE_DATE_PAST) {
            selectedDateType = PastSelectableDates
        }

        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) {
            HexToJetpackColor.getColor(
                ThemeUtil.getThemeColor(cliqUser)
            )
        } else null

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                CliqM3Theme(
                    color = themeColor.value,
                    themeId = themeId.value,
                    isLightTheme = isLightTheme.value,
                    useAppFont = useAppFont.value
                ) {
                    // remember keeps one lambda instance across recompositions. A pick always
                    // dismisses the dialog before the value is handed on.
                    val onDateSelected: (String, Timezone?) -> Unit = remember(this) {{ selectedDate: String, selectedTimezone: Timezone? ->
                        dismiss()
                        onDateSelected?.invoke(selectedDate, selectedTimezone)
                    }}
                    // A cancel inside the composable only dismisses; the caller's onCancel is then
                    // run from onDismiss.
                    val onCancel = remember(this) {{
                        dismiss()
                    }}
                    DatePickerDialogComposable(cliqUser!!, onDateSelected = onDateSelected, onCancel = onCancel)
                }
            }
        }

        dialog.setContentView(composeView)
        return dialog
    }

    /**
     * Fixes the font scale at 0.9 for the context given to super.onAttach, whatever scale the
     * device uses. The configuration is copied, so the original resources' configuration object
     * stays unchanged.
     */
    override fun onAttach(context: Context) {
        val configuration = Configuration(context.resources.configuration)
        configuration.fontScale = 0.9f
        val localizedContext = context.createConfigurationContext(configuration)
        super.onAttach(localizedContext)
    }


    /**
     * Draws one of two pickers depending on showTimePicker; both report through the same
     * onDateSelected and onCancel.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DatePickerDialogComposable(
        cliqUser: CliqUser,
        onDateSelected: (String, Timezone?) -> Unit,
        onCancel: () -> Unit,
    ) {
        // Zone for the date-only picker. The date-and-time dialog below uses the device's system
        // zone instead.
        val zoneId = TimeZoneDataSource.getDefaultTimeZone(cliqUser).id
        val configuration = LocalConfiguration.current
        // In landscape the width cap below is dropped.
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The date-and-time picker is a whole dialog of its own (with its own surface); the
        // date-only picker is laid out in the dialog below.
        if (showTimePicker) {
            // The error flag is held here and toggled by the dialog through onErrorAction;
            // remember keeps it across recompositions.
            val showError = remember { mutableStateOf(false) }
            // A null dateTimeMillis from the dialog is ignored, so no value is delivered for it.
            DateAndTimePickerDialog(
                cliqUser = cliqUser,
                initialSelectedTime = initialDateInMillis ?: System.currentTimeMillis(),
                zoneId = ZoneId.systemDefault().id,
                showError = showError.value,
                showTimeZone = showTimeZonePicker,
                selectableDates = selectedDateType,
                onErrorAction = { showError.value = it },
                onDismissRequest = onCancel,
                onDateSelected = { dateTimeMillis, timezone ->
                    dateTimeMillis?.let { onDateSelected(it.toString(), timezone) }
                }
            )
            // Returning here keeps the date-only dialog below from also being composed.
            return
        }
        // usePlatformDefaultWidth false lets the modifiers below set the width instead of the
        // platform's default dialog width.
        BasicAlertDialog(
            onDismissRequest =
            onCancel,
            modifier = Modifier.wrapContentHeight(),
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Vertical scrolling keeps the whole picker reachable when it is taller than the
            // window, which can happen in landscape.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Padding comes before clip, so the rounded corners are cut on the inset surface.
                // In portrait the width is capped at 360dp; in landscape it can stretch.
                val surfaceModifier = if (isLandscape){
                    Modifier
                        .padding(horizontal = 8.dp)
                        .clip(RoundedCornerShape(8.dp))
                }else{
                    Modifier
                        .padding(horizontal = 8.dp)
                        .widthIn(max = 360.dp)
                        .clip(RoundedCornerShape(8.dp))
                }

                Surface(
                    modifier = surfaceModifier,
                    color = MaterialTheme.cliqColors.surface.white3,
                    tonalElevation = DatePickerDefaults.TonalElevation
                ) {
                    // The date-only picker always passes a null timezone.
                    CliqDatePicker(
                        user = cliqUser,
                        initialDateMillis = initialDateInMillis ?: System.currentTimeMillis(),
                        selectableDates = selectedDateType,
                        zoneId = zoneId,
                        onDateSelected = { selectedData -> onDateSelected(selectedData, null) },
                        onDismiss = onCancel
                    )
                }
            }
        }

    }

    /**
     * Runs on every dismissal, including the one after a date is picked, so the caller's onCancel
     * also follows a selection. On a recreated instance onCancel is null and nothing runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCancel?.invoke()
    }

}
