/*
 * Builds list rows by filling the slots of SegmentedListItem. One row pairs a leading icon with a
 * title; the other pairs a label with a trailing checkbox. Both hand the row click straight to the
 * caller and keep no state of their own.
 */
package com.zoho.shifts.screen.more

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.zoho.shifts.component.CheckBox
import com.zoho.shifts.component.section.SegmentedListItem

@Composable
fun MoreRowItem(icon: Painter, title: String, onClick: () -> Unit) {

    SegmentedListItem(
        headlineContent = {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        leadingContent = {
            Icon(
                painter = icon, contentDescription = null, modifier = Modifier.size(24.dp)
            )
        },
        trailingContent = {},
        onClick = onClick
    )
}

@Composable
fun NotificationRowItem(isChecked: Boolean, onClick: () -> Unit, label: String) {
    SegmentedListItem(
        headlineContent = {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        trailingContent = {
            CheckBox(checked = isChecked, size = 24.dp)
        },
        onClick = onClick
    )
}
