/*
 * Wraps the Material3 Switch, taking the unchecked thumb color from the theme's lowest surface
 * container and drawing it at 80% scale.
 */
package com.zoho.shifts.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

@Composable
fun Switch(isEnabled: Boolean, onClick: (Boolean) -> Unit) {
    val customSwitchColors = SwitchDefaults.colors(
        uncheckedThumbColor = MaterialTheme.colorScheme.surfaceContainerLowest
    )

    // The switch holds no state of its own, so the caller must update isEnabled from onClick for
    // it to toggle.
    Switch(
        checked = isEnabled,
        onCheckedChange = onClick,
        modifier = Modifier.scale(0.8f),
        colors = customSwitchColors,
    )
}
