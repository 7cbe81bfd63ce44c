/*
 * Trailing button of the pin search field, which decides what a tap does from the current query.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class PinActionsSearchClearButton(private val activity: PinActionsActivity) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = {
                if ((activity.pinViewModel.searchQuery.value).isNotEmpty()) {
                    activity.pinViewModel.updateSearchQuery("")
                    activity.clearSearch()
                } else {
                    // With an empty query the tap leaves search mode, so from typed text it takes
                    // two taps to exit: the first clears the query and results, the second turns
                    // search off.
                    activity.pinViewModel.updateSearchActiveState(false)
                }
            }
        ) {
            PinActionsSearchClearIcon(activity)()
        }
    }
}
