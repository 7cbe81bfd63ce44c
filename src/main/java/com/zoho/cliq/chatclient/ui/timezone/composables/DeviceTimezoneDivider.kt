/*
 * Draws a 6 dp divider for the device-timezone section. Its line-grey color comes from the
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

internal class DeviceTimezoneDivider(private val isMaterial3: Boolean) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The flag is fixed at construction, so each instance always reads its color from the same
        // theme.
        val color = if (isMaterial3) {
            MaterialTheme.cliqColors.surface.lineGrey
        } else {
            MaterialThemeCompose.legacyCliqColors.surface.lineGrey
        }
        Divider(
            color = color,
            thickness = 6.dp,
        )
    }
}
