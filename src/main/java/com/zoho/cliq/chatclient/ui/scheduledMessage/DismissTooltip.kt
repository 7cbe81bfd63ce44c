/*
 * Waits four seconds, then dismisses the popup on the main dispatcher; cancelling the coroutine
 * during the wait skips dismissal.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.widget.PopupWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun dismissTooltip(popUpWindow: PopupWindow) {
    delay(4000)
    withContext(Dispatchers.Main){
        popUpWindow.dismiss()
    }
}
