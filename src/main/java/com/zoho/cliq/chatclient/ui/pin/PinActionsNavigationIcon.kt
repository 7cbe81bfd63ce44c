package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * The top bar's navigation button: it closes search first, then leaves selection mode, and only
 * then closes the screen.
 */
internal class PinActionsNavigationIcon(
    private val activity: PinActionsActivity,
    private val isPinSelectionEnabled: State<Boolean>,
    private val action: String
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = {
                if (activity.pinViewModel.isSearchActive.value) {
                    activity.clearSearch()
                    activity.pinViewModel.updateSearchActiveState(false)
                } else if (isPinSelectionEnabled.value) {
                    activity.clearSelection()
                } else {
                    activity.finish()
                }
            }
        ) {
            PinActionsNavigationIconContent(action, activity)()
        }
    }
}
