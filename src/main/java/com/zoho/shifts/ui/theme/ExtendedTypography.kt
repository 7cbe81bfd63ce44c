/*
 * Bundles twelve named Compose text styles for headlines, body text, titles, calendar markings and
 * a subtitle into one immutable value.
 */
package com.zoho.shifts.ui.theme

import androidx.compose.ui.text.TextStyle

data class ExtendedTypography(
    val headLine1: TextStyle,
    val headLine2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val body3: TextStyle,
    val body4: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val title4: TextStyle,
    val calendarMarkings: TextStyle,
    val subtitle2: TextStyle
)
