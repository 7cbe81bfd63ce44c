/*
 * Fills the bot alert bottom sheet with a top icon and a dynamic option list built from the view
 * model's options, chat ID and alert ID.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.BotAlertSheetContent(activity: CallsInfoActivity) {
    BottomSheetTopIcon()
    val user = activity.currentUser

    val dynamicOptions = activity.viewModel.dynamicOptionsList.value
    val chatId = activity.viewModel.chatId.value
    val customAlertID = activity.viewModel.botAlertID.value
    BotAlertDynamicList(
        activity,
        user,
        dynamicOptions,
        chatId,
        customAlertID
    ){
        // Only close the sheet when it is currently shown
        if(activity.sheetState.isVisible) {
            // Closing goes through CloseBottomSheet, which also clears the activity's open flag
            // before hiding.
            CloseBottomSheet(activity).invoke()
        }
    }

}
