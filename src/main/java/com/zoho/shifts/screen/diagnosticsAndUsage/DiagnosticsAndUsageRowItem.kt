/*
 * Renders one settings row with a title, a description and a trailing switch, and reports the
 * requested new state through onClick. The row keeps no state of its own, so the caller must feed
 * the updated value back in as isEnable.
 */
package com.zoho.shifts.screen.diagnosticsAndUsage

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zoho.shifts.component.Switch
import com.zoho.shifts.component.section.SegmentedListItem

/**
 * The switch position comes only from isEnable, so the screen stays the same until the caller
 * recomposes with a new value.
 */
@Composable
@Suppress("ParameterOrder")
fun DiagnosticsAndUsageRowItem(
    title: String,
    description: String,
    isEnable: Boolean,
    onClick: (Boolean) -> Unit,
) {
  // A tap on the row sends the negation of isEnable, so with isEnable true it calls
  // onClick(false), while the switch forwards whatever value it reports.
  SegmentedListItem(
    onClick = { onClick(!isEnable) },
    headlineContent = {
      Text(
        text = title,
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurface,
      )
    },
    supportingContent = {
      Text(
        text = description,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
      )
    },
    trailingContent = {
      Switch(
        isEnabled = isEnable,
        onClick = { onClick(it) },
      )
    },
  )
}
