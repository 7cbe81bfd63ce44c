/*
 * Enabled from construction, it consumes back presses and hides the activity's bottom sheet inside
 * the sheet coroutine scope.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.launch

internal class BackPressedSheetHide(
    private val activity: CallsInfoActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.bottomSheetScope.launch {
            activity.sheetState.hide()
        }
    }
}
