/*
 * Wraps the Material 3 SegmentedListItem with app defaults, passing every slot, padding, color and
 * alignment argument through unchanged apart from the click handler, the shapes and the default
 * colors.
 */
package com.zoho.shifts.component.section

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zoho.shifts.ui.theme.customSegmentedShape

/**
 * A null onClick is replaced with an empty lambda, so tapping an item without a handler does
 * nothing; headlineContent fills the content slot and values becomes contentPadding.
 */
@Composable
fun SegmentedListItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    values: PaddingValues = ListItemDefaults.ContentPadding,
    colors: ListItemColors = ListItemDefaults.segmentedColors(
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    ),
    headlineContent: @Composable () -> Unit,
    overlineContent: @Composable (() -> Unit)? = null,
    supportingContent: @Composable (() -> Unit)? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    verticalAlignment: Alignment.Vertical = ListItemDefaults.verticalAlignment(),
){
    // Shapes come from the enclosing section when provided, otherwise a standalone segmented shape is used
    androidx.compose.material3.SegmentedListItem(onClick = onClick ?: {}, shapes = LocalListItemShapes.current ?: customSegmentedShape(0, 1), modifier = modifier, enabled = enabled, trailingContent = trailingContent, overlineContent = overlineContent, supportingContent = supportingContent, leadingContent = leadingContent, verticalAlignment = verticalAlignment, onLongClick = onLongClick, colors = colors, contentPadding = values, content = headlineContent)
}
