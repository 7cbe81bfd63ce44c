/*
 * Suspends the calling coroutine for one second, then dismisses the given popup on the main
 * dispatcher.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.widget.PopupWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun dismissToolTipAfterOneSecond(popUpWindow: PopupWindow) {
    delay(1000)

    // Dismissal is switched to the main thread, whatever dispatcher resumed the delay.
    withContext(Dispatchers.Main){
        popUpWindow.dismiss()
    }

}
