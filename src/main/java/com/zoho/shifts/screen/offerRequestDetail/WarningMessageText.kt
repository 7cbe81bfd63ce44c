/*
 * Displays a warning string as small body text in the theme's error color, with 4 dp of padding
 * below it.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WarningMessageText(warningMessage: String) {
    // An empty warningMessage still composes and keeps the bottom padding.
    Text(
        text = warningMessage,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.error,
        modifier = Modifier.padding(bottom = 4.dp)
    )
}
