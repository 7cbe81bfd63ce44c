/*
 * Marks the sheet open, recolours the system bars using the current user and a surface attribute,
 * then suspends while showing the sheet.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil

suspend fun showCallsInfoBottomSheet(activity: CallsInfoActivity) {
    activity.isBottomSheetOpen = true
    ViewUtil.setStatusAndNavigationBarColour(
        activity.window,
        activity,
        activity.viewModel.currentUser,
        R.attr.cliq_surface_White3,
    )
    activity.sheetState.show()
}
