/*
 * Bundles two extra theme colors, warning and success, as one immutable value.
 */
package com.zoho.shifts.ui.theme

import androidx.compose.ui.graphics.Color

data class ExtendedColors(
    val warning: Color,
    val success: Color
)
