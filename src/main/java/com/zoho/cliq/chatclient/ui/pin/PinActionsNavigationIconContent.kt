/*
 * Draws the pin screen's navigation icon: a close cross when the action is the move-pins one and a
 * back arrow for every other action, tinted with the theme's primary text color.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

internal class PinActionsNavigationIconContent(
    private val action: String,
    private val activity: PinActionsActivity
) {
    @Composable
    operator fun invoke() {
        // The spoken description depends only on the view model's search flag, not on the action,
        // so it reads as closing search whenever search is active.
        Icon(
            imageVector = if (action == PinAction.MovePins.actionName) Icons.Outlined.Close else Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = if (activity.pinViewModel.isSearchActive.value) activity.getString(
                R.string.close_search
            ) else activity.getString(R.string.chat_message_card_navigate_back),
            tint = MaterialTheme.cliqColors.text.primary1
        )
    }
}
