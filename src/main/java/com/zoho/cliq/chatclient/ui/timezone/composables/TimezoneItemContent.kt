/*
 * Renders the row for one list index, but skips any entry whose id matches the selected or device
 * timezone. Taps pass that row's timezone to onTimeZoneSelected.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.cliq.chatclient.timezone.data.Timezone

class TimezoneItemContent(
    private val items: List<Timezone>,
    private val selectedTimezone: Timezone?,
    private val deviceTimezone: Timezone?,
    private val isMaterial3: Boolean,
    private val onTimeZoneSelected: (Timezone) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items.
        val timezone = items[index]
        // The selected and device timezones have their own items.
        if (timezone.id == selectedTimezone?.id || timezone.id == deviceTimezone?.id) {
            // For example, with selected id A, device id B and items A, B, C, only C draws a row
            // here; the other two emit nothing.
            return
        }
        val onClick = remember(onTimeZoneSelected, timezone) {
            { onTimeZoneSelected(timezone) }
        }
        TimeZoneSelector(
            showCheckBox = false,
            timezone = timezone,
            isMaterial3 = isMaterial3,
            onClick = onClick,
        )
    }
}
