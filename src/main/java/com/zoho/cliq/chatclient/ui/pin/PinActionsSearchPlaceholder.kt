/*
 * Draws the pin search field's hint, the pin_search_hint string in the tertiary text colour; the
 * activity is used only to read that string.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

internal class PinActionsSearchPlaceholder(private val activity: PinActionsActivity) {
    @Composable
    operator fun invoke() {
        Text(
            text = activity.getString(R.string.pin_search_hint),
            color = MaterialTheme.cliqColors.text.tertiary
        )
    }
}
