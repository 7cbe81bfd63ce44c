/*
 * Callable that clears the activity's sheet-open flag, then hides the sheet in the sheet coroutine
 * scope.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import kotlinx.coroutines.launch

internal class CloseBottomSheet(private val activity: CallsInfoActivity): () -> Unit {
    override fun invoke() {
        activity.bottomSheetScope.launch {
            activity.isBottomSheetOpen = false
            activity.sheetState.hide()
        }
    }
}
