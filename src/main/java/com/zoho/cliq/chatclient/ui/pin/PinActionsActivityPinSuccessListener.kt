/*
 * Handles the result of renaming a pin folder. On success it shows a renamed toast and hides the
 * bottom sheet. On failure it shows a failure toast instead.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.runtime.MutableState
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.PinSuccessListener

internal class PinActionsActivityPinSuccessListener(
    private val activity: PinActionsActivity,
    private val showLoadingState: MutableState<Boolean>
) : PinSuccessListener {
    override fun onPinActionSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            ViewUtil.showToastMessageShort(activity, R.string.folder_renamed_toast)
            showLoadingState.value = false
            activity.hideBottomSheet()
        } else {
            // Both branches reset the loading state, so loading ends whatever the result. On
            // failure the sheet stays open.
            showLoadingState.value = false
            ViewUtil.showToastMessageShort(activity, R.string.pin_folder_rename_failure)
        }
    }
}
