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
import com.zoho.cliq.chatclient.ui.composables.getCliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

/**
 * Dialog hosting the Compose jump-to-date picker. Results go only through the callback:
 * onDateSelected on confirm, onDismissCalled on dismiss.
 */
internal class JumpToDateFragment : DialogFragment() {
    /**
     * These hold placeholder values until onCreateDialog fills them from the user's settings,
     * before the content is composed.
     */
    val themeId: MutableState<Int> = mutableStateOf(1)
    val isLightTheme: MutableState<Boolean> = mutableStateOf(false)
    val useAppFont: MutableState<Boolean> = mutableStateOf(false)
    val themeColor: MutableState<Color?> = mutableStateOf<Color?>(
        HexToJetpackColor.getColor(
            getAppColor(1)
        )
    )


    private var initialTime: Long? = null
    private var cliqUser : CliqUser? = null

    private var originalSoftInputMode: Int? = null

    /**
     * Held only in memory, not in arguments. retainInstance keeps this instance, and so the
     * callback, across configuration changes.
     */
    private var callback: JumpToDateCallback? = null

    fun setCallback(callback: JumpToDateCallback?) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Arguments must carry "currentuser", because the picker below dereferences cliqUser with
        // !!. A missing "time" reads as -1.
        arguments?.let { args ->
            initialTime = args.getLong("time", -1)
            cliqUser = CommonUtil.getCurrentUser(requireContext(), args.getString("currentuser"))
        }
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Stays null when the user has no custom theme, so CliqM3Theme gets no dynamic colour.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(
            ThemeUtil.getThemeColor(cliqUser)
        ) else null

        val dialogBuilder = Dialog(requireContext(), R.style.CliqNoBorderAlertTheme)
        val view = ComposeView(requireContext()).apply {

            setContent {

                CliqM3Theme(
                    dynamicColor = themeColor.value,
                    theme_no = themeId.value,
                    isLightTheme= isLightTheme.value,
                    useAppFont = useAppFont.value

                ) {

                    val config = LocalConfiguration.current
                    val isLandScape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

                    // DialogProperties(false, false) turns off dismiss on back press and on
                    // outside tap. Closing goes through the picker's own buttons.
                    BasicAlertDialog(
                        onDismissRequest = {
                            callback?.onDismissCalled()
                        },
                        modifier = Modifier.wrapContentHeight(),
                        properties = DialogProperties(false, false)
                    ) {
                        // Landscape drops the 360dp width cap so the wider picker layout fits.
                        Surface(
                            modifier =  if(isLandScape) {
                                Modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(8.dp))
                            } else {
                                Modifier.padding(horizontal = 8.dp).widthIn(max=360.dp).clip(RoundedCornerShape(8.dp))
                            },
                            color = MaterialTheme.getCliqColors().surface.white3,
                            tonalElevation = DatePickerDefaults.TonalElevation
                        ) {
                            // Only times of at least 1 ms are passed on as the initial selection
                            JumpToDatePicker(
                                cliqUser!!,
                                initialTime?.takeIf { it >= 1L },
                                Modifier,
                                isLandscape = isLandScape,
                                positiveButtonCallBack = {
                                    callback?.onDateSelected(it)
                                }
                            ) {
                                callback?.onDismissCalled()
                            }
                        }


                    }


                }
            }
        }
        dialogBuilder.setContentView(view)

        // Must be read before the activity's mode is overridden below, so onDestroy can restore
        // it. Stays null if there is no activity window, and then nothing is restored.
        originalSoftInputMode = activity?.window?.attributes?.softInputMode
        // The dialog opens with the keyboard shown and resizes around it, while the activity
        // behind only pans.
        dialogBuilder.window?.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE or SOFT_INPUT_ADJUST_RESIZE)

        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
        return dialogBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the instance is retained, onDestroy runs only when the dialog is really removed,
        // not on rotation, so the soft-input mode is restored once.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        originalSoftInputMode?.let { originalMode ->
            activity?.window?.setSoftInputMode(originalMode)
        }
    }

    override fun onStart() {
        super.onStart()

        // Sizes the dialog window to its content, so the Compose surface's own padding and width
        // limit decide its size.
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.WRAP_CONTENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog!!.window?.setLayout(width, height)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hides any open keyboard when the configuration changes, such as on rotation.
        closeKeyboard()
    }
    private fun closeKeyboard() {
        val view = dialog?.currentFocus;
        if (view != null) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as
                    InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0);
        }
    }
}
