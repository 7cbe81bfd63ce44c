/*
 * Bundles a title, an icon painter and a click action for one list entry.
 */
package com.zoho.shifts.screen.more

import androidx.compose.ui.graphics.painter.Painter

data class MoreItem(
    val title: String,
    val icon: Painter,
    val onClick: () -> Unit
)
