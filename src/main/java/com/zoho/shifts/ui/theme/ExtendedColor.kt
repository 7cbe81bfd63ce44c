/*
 * Bundles twenty-four named Compose colors for text, icons, chips, badges, table cells, dividers
 * and status states into one immutable value.
 */
package com.zoho.shifts.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Because this is a data class, two instances with equal colors compare equal, and copy() can make
 * a variant that changes only some colors.
 */
data class ExtendedColor(
    val textHeavy: Color,
    val textMedium: Color,
    val textLight: Color,
    val danger: Color,
    val dangerLight: Color,
    val theme: Color,
    val success: Color,
    val cellBackground: Color,
    val cellBackgroundLight: Color,
    val white: Color,
    val divider: Color,
    val border: Color,
    val iconHeavy: Color,
    val iconMedium: Color,
    val iconLight: Color,
    val chipBackground: Color,
    val chipBackgroundMedium: Color,
    val chipBackgroundLight: Color,
    val toastSuccess: Color,
    val badgeText: Color,
    val badgeBackground: Color,
    val conflictColor: Color,
    val warning: Color,
    val warningLight: Color
)
