/*
 * Renders the selected timezone as a row with a checkbox through TimeZoneSelector, and reports
 * taps with that timezone.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.cliq.chatclient.timezone.data.Timezone

internal class SelectedTimezoneItem(
    private val selectedTimezone: Timezone,
    private val isMaterial3: Boolean,
    private val onTimeZoneSelected: (Timezone) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Remembered per callback and timezone pair.
        val onClick = remember(onTimeZoneSelected, selectedTimezone) {
            { onTimeZoneSelected(selectedTimezone) }
        }
        TimeZoneSelector(
            showDivider = false,
            showCheckBox = true,
            timezone = selectedTimezone,
            isMaterial3 = isMaterial3,
            onClick = onClick,
        )
    }
}
