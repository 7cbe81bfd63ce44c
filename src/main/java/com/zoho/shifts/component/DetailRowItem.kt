/*
 * Renders one detail row as a segmented list item whose headline is a value (plain text or a
 * custom view) plus an optional suffix, with an optional label below, a leading icon and trailing
 * content. Long presses fall back to the copy callback when no long-click handler is given. A
 * preview shows three such rows inside a divided section.
 */
package com.zoho.shifts.component

import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem

@Composable
fun DetailRowItem(
    painter: Painter? = null,
    label: String? = null,
    value: String? = null,
    valueView: @Composable () -> Unit = { },
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    hasRightContent: Boolean = false,
    rightValue: @Composable () -> Unit = { },
    onCopyClick: (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null
) {
    // A null label leaves the supporting slot null instead of passing an empty Text.
    val labelContent: (@Composable () -> Unit)? =
        label?.let { @Composable { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) } }
    // rightValue is shown only when hasRightContent is true, so passing rightValue alone shows
    // nothing.
    val rightContent: (@Composable () -> Unit)? = if (hasRightContent) ({ rightValue() }) else null

    SegmentedListItem(
        headlineContent = {
            if (value != null) {
                // A non-null value wins: with value = "Google" any valueView is ignored.
                Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            } else {
                // Reached only when value is null; the default valueView draws nothing.
                valueView()
            }
            // suffix follows the value, e.g. the full mobile number with its dialing code.
            suffix?.invoke()
        },
        leadingContent = painter?.let { { Icon(it, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant) } },
        supportingContent = labelContent,
        trailingContent = rightContent,
        onClick = onClick,
        // A row that can be copied copies its value on a long press.
        onLongClick = onLongClick ?: onCopyClick,
        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        verticalAlignment = Alignment.CenterVertically,
    )
}

/**
 * Each row passes only a label and a value, so no icon, trailing content or click handler appears.
 */
@Preview(showBackground = true)
@Composable
fun DetailWithDividersPreview() {
    SectionWithDividers {
        Item { DetailRowItem(label = "Time", value = "Real time string") }
        Item { DetailRowItem(label = "Calendar", value = "Google") }
        Item { DetailRowItem(label = "Location", value = "1, Sample Road") }
    }
}
