/*
 * Draws the search field's close icon in the primary text colour, with the close_search string as
 * its accessibility label; it has no click handling of its own.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

internal class PinActionsSearchClearIcon(private val activity: PinActionsActivity) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = activity.getString(R.string.close_search),
            tint = MaterialTheme.cliqColors.text.primary1
        )
    }
}
