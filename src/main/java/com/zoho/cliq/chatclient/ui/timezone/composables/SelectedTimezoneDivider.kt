/*
 * Draws a 6 dp divider for the selected-timezone section. Its line-grey color comes from the
 * Material 3 Cliq palette when isMaterial3 is true, and from the legacy Material palette
 * otherwise.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import androidx.compose.material.MaterialTheme as MaterialThemeCompose
import com.zoho.cliq.chatclient.ui.compose.cliqColors as legacyCliqColors

internal class SelectedTimezoneDivider(private val isMaterial3: Boolean) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        val color = if (isMaterial3) {
            MaterialTheme.cliqColors.surface.lineGrey
        } else {
            MaterialThemeCompose.legacyCliqColors.surface.lineGrey
        }
        // The thickness and color match DeviceTimezoneDivider, so both section breaks look the
        // same.
        Divider(
            color = color,
            thickness = 6.dp,
        )
    }
}
