/*
 * Shows a date-and-time picker inside a dialog fragment and hands the picked time back to the
 * caller as epoch milliseconds. The companion show() puts the user's zuid and the optional start
 * time into the fragment arguments and keeps both callbacks on the new instance. onCreateDialog
 * reads those arguments back, finds the user, and hosts a Compose tree themed from that user's
 * settings. A pick or a cancel inside the picker dismisses the fragment, and onDismiss then runs
 * the cancel callback. Before the dialog is built, onAttach passes the fragment a context with a
 * fixed font scale.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.jumptodate.OneYearSelectableDates
import com.zoho.cliq.chatclient.ui.timezone.composables.DateAndTimePickerDialog
import com.zoho.cliq.chatclient.utils.CommonUtil

class DateAndTimePickerFragmentDialog : DialogFragment() {

    /**
     * Only show() sets this, and it is not kept in the arguments, so a null here marks a
     * system-recreated instance, which onCreate closes.
     */
    private var onDateSelected: ((Long) -> Unit)? = null

    private var onCancel: (() -> Unit)? = null

    /**
     * CliqM3Theme reads these four states. setContent rewrites each one from the user's settings
     * whenever its content runs, so the starting values here last only until then.
     */
    val themeId = mutableStateOf(1)
    val isLightTheme = mutableStateOf(false)
    val useAppFont = mutableStateOf(false)
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))

    /**
     * Null makes the picker open at the current time, because the composable falls back to
     * System.currentTimeMillis().
     */
    private var initialDateInMillis: Long? = null

    companion object {
        private const val ZUID = "zuid"
        private const val KEY_INITIAL_DATE = "key_initial_date"

        fun show(
            cliqUser: CliqUser,
            fragmentManager: FragmentManager,
            initialDateInMillis: Long?,
            onDateSelected: (Long) -> Unit,
            onCancel: () -> Unit,
        ) {
            val fragment = DateAndTimePickerFragmentDialog()
            val bundle = Bundle()
            // onCreateDialog uses the zuid to find this same user again. If the argument is
            // missing, it falls back to CommonUtil.getCurrentUser(context).
            bundle.putString(ZUID, cliqUser.zuid)
            // -1 marks that no initial date was given
            bundle.putLong(KEY_INITIAL_DATE, initialDateInMillis ?: -1L)
            fragment.arguments = bundle
            fragment.onDateSelected = onDateSelected
            fragment.onCancel = onCancel
            fragment.show(fragmentManager, "DateAndTimePickerDialog")
        }
    }

    // A copy the system recreates (e.g. on rotation) has no callbacks, so a date picked in it
    // would be lost; it is closed instead.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onDateSelected == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.CliqNoBorderAlertTheme)
        val currentZuid = arguments?.getString(ZUID)
        val cliqUser = if (currentZuid != null) {
            CommonUtil.getCurrentUser(requireContext(), currentZuid)
        } else {
            CommonUtil.getCurrentUser(requireContext())
        }

        val initialDateArg = arguments?.getLong(KEY_INITIAL_DATE)
        // The -1 written by show() becomes null again here. For example, show(..., null, ...)
        // stores -1, reads back -1 and opens at now, while 1700000000000 passes through as the
        // start time.
        initialDateInMillis = if (initialDateArg != -1L) initialDateArg else null

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                // These assignments sit inside the composable content, so every recomposition
                // reads the user's theme settings again.
                themeId.value = ColorConstants.getThemeNo(cliqUser)
                isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
                useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
                // When the user has no custom theme, themeColor becomes null and CliqM3Theme
                // receives null as its color.
                themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) {
                    HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
                } else null

                CliqM3Theme(
                    color = themeColor.value,
                    themeId = themeId.value,
                    isLightTheme = isLightTheme.value,
                    useAppFont = useAppFont.value,
                ) {
                    DateAndTimePickerDialogComposable(
                        cliqUser = cliqUser!!,
                        onDateSelected = { epochMill ->
                            dismiss()
                            onDateSelected?.invoke(epochMill)
                        },
                        onCancel = {
                            dismiss()
                        }
                    )
                }
            }
        }

        dialog.setContentView(composeView)
        return dialog
    }

    // This runs on every dismissal, including the one that follows a picked date, so
    // onCancel is invoked there as well. dismiss() calls it at once, so before onDateSelected.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCancel?.invoke()
    }

    override fun onAttach(context: Context) {
        // Render the dialog with a fixed font scale
        val configuration = Configuration(context.resources.configuration).apply {
            fontScale = 0.9f
        }
        super.onAttach(context.createConfigurationContext(configuration))
    }

    @Composable
    fun DateAndTimePickerDialogComposable(
        cliqUser: CliqUser,
        onDateSelected: (Long) -> Unit,
        onCancel: () -> Unit,
    ) {
        // The picker uses the user's default time zone from TimeZoneDataSource, not the device's
        // time zone.
        val timeZoneId = TimeZoneDataSource.getDefaultTimeZone(cliqUser).id
        // The picker reports a pick earlier today (or before fromTime) here; OK shows it dimmed.
        val showError = remember { mutableStateOf(false) }
        // The date-and-time picker is a whole dialog (its own surface, 360dp wide at most in
        // portrait, the full width in landscape).
        DateAndTimePickerDialog(
            cliqUser = cliqUser,
            initialSelectedTime = initialDateInMillis ?: System.currentTimeMillis(),
            zoneId = timeZoneId,
            showError = showError.value,
            selectableDates = OneYearSelectableDates,
            onErrorAction = { showError.value = it },
            onDismissRequest = onCancel,
            onDateSelected = { selectedDateMillis, _ ->
                selectedDateMillis?.let { onDateSelected(it) }
            }
        )
    }
}
