/*
 * Renders the device's timezone as a row without a checkbox through TimeZoneSelector, and reports
 * taps back with that same timezone.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.cliq.chatclient.timezone.data.Timezone

internal class DeviceTimezoneItem(
    private val deviceTimezone: Timezone,
    private val isMaterial3: Boolean,
    private val onTimeZoneSelected: (Timezone) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Keyed on the callback and the timezone, so the click lambda is rebuilt only when either
        // of them changes.
        val onClick = remember(onTimeZoneSelected, deviceTimezone) {
            { onTimeZoneSelected(deviceTimezone) }
        }
        TimeZoneSelector(
            showCheckBox = false,
            timezone = deviceTimezone,
            isMaterial3 = isMaterial3,
            onClick = onClick,
        )
    }
}
