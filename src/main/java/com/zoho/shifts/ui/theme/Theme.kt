/*
 * Defines the app theme: a light and a dark Material 3 colour scheme, plus matching warning and
 * success colours. ZohoShiftsTheme picks both from one dark-mode flag. A separate fixed palette,
 * wfmColor, stays the same in light and dark mode.
 */
package com.zoho.shifts.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Only these roles are set. Every other role keeps the Material 3 light default.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF1A73E8),
    onPrimary = Color.White,
    primaryContainer = Color(0xFF0B57D0),
    onPrimaryContainer = Color(0xFFD3E3FD),
    error = Color(0xFFBE0D00),
    errorContainer = Color(0xFFFFE4E4),
    onErrorContainer = Color(0xFF410002),
)

/**
 * Sets the same roles as the light scheme. Unset roles take the Material 3 dark defaults.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF8AB4F8),
    onPrimary = Color(0xFF002F6C),
    primaryContainer = Color(0xFFD3E3FD),
    onPrimaryContainer = Color(0xFF0B57D0),
    error = Color(0xFFFFA9A9),
    errorContainer = Color(0xFF4A2A2A),
    onErrorContainer = Color(0xFFFFDAD6),
)

/**
 * Light-mode warning and success colours. They are also the default of LocalExtendedColors when no
 * theme provides one.
 */
private val LightExtendedColors = ExtendedColors(warning = Color(0xFF8E4D2E), success = Color(0xFF006B25))
/**
 * Dark-mode warning and success colours, provided only when darkTheme is true.
 */
private val DarkExtendedColors = ExtendedColors(warning = Color(0xFFFFB07A), success = Color(0xFF72D68A))

/**
 * The warning and success colours of the current theme, set by ZohoShiftsTheme.
 */
val LocalExtendedColors = staticCompositionLocalOf { LightExtendedColors }

/**
 * The app's theme: Material 3 colours that follow the system's dark mode, with the extended colours
 * beside them.
 */
@Composable
fun ZohoShiftsTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The extended colours and the colour scheme are chosen from the same darkTheme flag, so they
    // always match. Passing darkTheme forces a mode whatever the system setting.
    CompositionLocalProvider(LocalExtendedColors provides if (darkTheme) DarkExtendedColors else LightExtendedColors) {
        // Content inside reads the scheme through MaterialTheme and the extended colours through
        // LocalExtendedColors.
        MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
    }
}

/**
 * The fixed palette of the older components.
 */
val wfmColor = ExtendedColor(
    textHeavy = Color(0xFF1F1F1F),
    textMedium = Color(0xFF444746),
    textLight = Color(0xFF747775),
    danger = Color(0xFFBE0D00),
    dangerLight = Color(0xFFFFE4E4),
    theme = Color(0xFF1A73E8),
    success = Color(0xFF006B25),
    cellBackground = Color(0xFFF2F2F7),
    cellBackgroundLight = Color(0xFFF8F8FB),
    white = Color.White,
    divider = Color(0xFFE0E0E0),
    border = Color(0xFFC4C7C5),
    iconHeavy = Color(0xFF1F1F1F),
    iconMedium = Color(0xFF5F6368),
    iconLight = Color(0xFF9AA0A6),
    chipBackground = Color(0xFFE8EAED),
    chipBackgroundMedium = Color(0xFFDADCE0),
    chipBackgroundLight = Color(0xFFF1F3F4),
    toastSuccess = Color(0xFF006B25),
    badgeText = Color.White,
    badgeBackground = Color(0xFFBE0D00),
    conflictColor = Color(0xFFBE0D00),
    warning = Color(0xFF8E4D2E),
    warningLight = Color(0xFFFFF6EE),
)
