/*
 * Renders the given selectedTimezone as a row with a checkbox and reports taps with that timezone.
 * Unlike SelectedTimezoneItem, it leaves showDivider at TimeZoneSelector's default.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.cliq.chatclient.timezone.data.Timezone

internal class TrailingTimezoneItem(
    private val selectedTimezone: Timezone,
    private val isMaterial3: Boolean,
    private val onTimeZoneSelected: (Timezone) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Rebuilt only when the callback or the timezone changes, which keeps onClick stable
        // across recompositions.
        val onClick = remember(onTimeZoneSelected, selectedTimezone) {
            { onTimeZoneSelected(selectedTimezone) }
        }
        TimeZoneSelector(
            showCheckBox = true,
            timezone = selectedTimezone,
            isMaterial3 = isMaterial3,
            onClick = onClick,
        )
    }
}
