/*
 * Floating action button shown only for the bot voice alert info type; tapping it opens the chat
 * for the view model's current chat ID.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
internal fun VoiceAlertFab(
    activity: CallsInfoActivity,
    infoType: String?){
    // Any other infoType, null included, renders nothing, so callers can place this
    // unconditionally.
    if(infoType == "call_type_bot_voice_alert"){
        FloatingActionButton(
            onClick = {
                activity.navigateToChat(activity.viewModel.chatId.value)
            },
            backgroundColor = MaterialTheme.cliqColors.themeColor
        ) {
            Icon(imageVector = Icons.Filled.Email, contentDescription = null)
        }
    }
}
