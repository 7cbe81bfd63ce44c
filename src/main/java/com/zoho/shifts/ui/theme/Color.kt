/*
 * Maps status and shift-color keys to Compose colors, picking one of two fixed palettes by a theme
 * flag. Each of the three functions takes a nullable key plus darkTheme, which defaults to the
 * system dark-mode setting read during composition. Each function matches the key against exact
 * lowercase strings. A null or unmatched key falls through to a neutral fallback. The two shift
 * functions accept the same 22 keys, so each key has both a foreground and a background color.
 */
package com.zoho.shifts.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun colorForStatus(status: String?, darkTheme: Boolean = androidx.compose.foundation.isSystemInDarkTheme()): Pair<Color, Color> {
    // Both branches sort the same sixteen status strings into the same four groups (five, four,
    // three and four keys), so a status keeps its group when the theme flips; only the colors
    // change.
    return if (darkTheme) {
        // Matching is exact and case-sensitive: "Approved" or null lands in else, which gives
        // Color.White as the second member.
        when (status) {
            "approved", "accepted", "completed", "joined", "preferred" -> Pair(
                Color(0xFF233D2A),
                Color(0xFF72D68A)
            )
            "pending", "invited", "in_break", "unpublished" -> Pair(
                Color(0xFF4D4122),
                Color(0xFFFFB07A)
            )
            "denied", "unavailable", "declined" -> Pair(
                Color(0xFF4A2A2A),
                Color(0xFFFFA9A9)
            )
            "cancelled", "expired", "not_invited", "waiting" -> Pair(
                Color(0xFF323741),
                Color(0xFFC4CAD5)
            )
            else -> Pair(Color(0xFF2C2C2E), Color.White)
        }
    } else {
        // The light fallback pairs Color(0xFFFFFFFF) with Color.Black as the second member, where
        // the dark fallback uses Color.White.
        when (status) {
            "approved", "accepted", "completed", "joined", "preferred" -> Pair(
                Color(0xFFE7FBE6),
                Color(0xFF006B25)
            )
            "pending", "invited", "in_break", "unpublished" -> Pair(
                Color(0xFFFFF6EE),
                Color(0xFF8E4D2E)
            )
            "denied", "unavailable", "declined" -> Pair(
                Color(0xFFFFE4E4),
                Color(0xFFBE0D00)
            )
            "cancelled", "expired", "not_invited", "waiting" -> Pair(
                Color(0xFFE6E7ED),
                Color(0xFF52565F)
            )
            else -> Pair(Color(0xFFFFFFFF), Color.Black)
        }
    }
}

@Composable
fun colorForShift(shift: String?, darkTheme: Boolean = androidx.compose.foundation.isSystemInDarkTheme()): Color {
    return if (darkTheme) {
        // In this palette "green" and "muted-green" map to the same value, while the light palette
        // below gives them different values.
        when (shift) {
            "blue" -> Color(0xFF90CAF9)
            "green" -> Color(0xFFA5D6A7)
            "red" -> Color(0xFFFF8A80)
            "yellow" -> Color(0xFFFFF59D)
            "amber" -> Color(0xFFFFE082)
            "teal" -> Color(0xFF80CBC4)
            "light-violet" -> Color(0xFFD1C4E9)
            "purple" -> Color(0xFFCE93D8)
            "magenta" -> Color(0xFFFF8AE7)
            "grey" -> Color(0xFFBDBDBD)
            "brown" -> Color(0xFFBCAAA4)
            "cyan" -> Color(0xFF80DEEA)
            "orange" -> Color(0xFFFFCC80)
            "deep-orange" -> Color(0xFFFFAB91)
            "light-blue" -> Color(0xFF81D4FA)
            "indigo" -> Color(0xFF9FA8DA)
            "lime" -> Color(0xFFE6EE9C)
            "deep-purple" -> Color(0xFFB39DDB)
            "pink" -> Color(0xFFFF80AB)
            "muted-green" -> Color(0xFFA5D6A7)
            "blue-grey" -> Color(0xFFB0BEC5)
            "light-green" -> Color(0xFFC5E1A5)
            else -> Color.White
        }
    } else {
        // Unknown keys give Color.Black here, the opposite of the dark fallback.
        when (shift) {
            "blue" -> Color(0xFF2196F3)
            "green" -> Color(0xFF4CAF50)
            "red" -> Color(0xFFF44336)
            "yellow" -> Color(0xFFFFEB3B)
            "amber" -> Color(0xFFFFC107)
            "teal" -> Color(0xFF009688)
            "light-violet" -> Color(0xFFAB88F6)
            "purple" -> Color(0xFF9C27B0)
            "magenta" -> Color(0xFFF062DD)
            "grey" -> Color(0xFF9E9E9E)
            "brown" -> Color(0xFF795548)
            "cyan" -> Color(0xFF00BCD4)
            "orange" -> Color(0xFFFF9800)
            "deep-orange" -> Color(0xFFFF5722)
            "light-blue" -> Color(0xFF03A9F4)
            "indigo" -> Color(0xFF3F51B5)
            "lime" -> Color(0xFFCDDC39)
            "deep-purple" -> Color(0xFF673AB7)
            "pink" -> Color(0xFFE91E63)
            "muted-green" -> Color(0xFF78DF9F)
            "blue-grey" -> Color(0xFF607D8B)
            "light-green" -> Color(0xFF8BC34A)
            else -> Color.Black
        }
    }
}

/**
 * This is the background counterpart of colorForShift and uses the identical 22 keys. A key
 * present in only one of the two functions would get its own color paired with the other
 * function's fallback.
 */
@Composable
fun colorForShiftBackground(shift: String?, darkTheme: Boolean = androidx.compose.foundation.isSystemInDarkTheme()): Color {
    return if (darkTheme) {
        // The dark fallback Color(0xFF2C2C2E) is the same value colorForStatus uses as the first
        // member of its dark fallback pair.
        when (shift) {
            "blue" -> Color(0xFF243E54)
            "green" -> Color(0xFF244A2B)
            "red" -> Color(0xFF4A2624)
            "yellow" -> Color(0xFF4D4924)
            "amber" -> Color(0xFF4D4122)
            "teal" -> Color(0xFF1E4A46)
            "light-violet" -> Color(0xFF403652)
            "purple" -> Color(0xFF432A4E)
            "magenta" -> Color(0xFF4C2748)
            "grey" -> Color(0xFF3E3E40)
            "brown" -> Color(0xFF453832)
            "cyan" -> Color(0xFF1E4A50)
            "orange" -> Color(0xFF4D3922)
            "deep-orange" -> Color(0xFF4E3227)
            "light-blue" -> Color(0xFF1F4453)
            "indigo" -> Color(0xFF2F3655)
            "lime" -> Color(0xFF464A28)
            "deep-purple" -> Color(0xFF3C3152)
            "pink" -> Color(0xFF4A2431)
            "muted-green" -> Color(0xFF244A3A)
            "blue-grey" -> Color(0xFF344046)
            "light-green" -> Color(0xFF344A2A)
            else -> Color(0xFF2C2C2E)
        }
    } else {
        // The light fallback Color(0xFFFFFFFF) likewise matches the first member of
        // colorForStatus's light fallback pair.
        when (shift) {
            "blue" -> Color(0xFFD3EAFD)
            "green" -> Color(0xFFDBEFDC)
            "red" -> Color(0xFFFDD9D7)
            "yellow" -> Color(0xFFFFFBD8)
            "amber" -> Color(0xFFFFF3CD)
            "teal" -> Color(0xFFCCEAE7)
            "light-violet" -> Color(0xFFEEE7FD)
            "purple" -> Color(0xFFEBD4EF)
            "magenta" -> Color(0xFFFCE0F8)
            "grey" -> Color(0xFFECECEC)
            "brown" -> Color(0xFFE4DDDA)
            "cyan" -> Color(0xFFCCF2F6)
            "orange" -> Color(0xFFFFEACC)
            "deep-orange" -> Color(0xFFFFDDD3)
            "light-blue" -> Color(0xFFCDEEFD)
            "indigo" -> Color(0xFFD9DCF0)
            "lime" -> Color(0xFFF5F8D7)
            "deep-purple" -> Color(0xFFE1D8F1)
            "pink" -> Color(0xFFFBD2E0)
            "muted-green" -> Color(0xFFE4F9EC)
            "blue-grey" -> Color(0xFFDFE5E8)
            "light-green" -> Color(0xFFE8F3DB)
            else -> Color(0xFFFFFFFF)
        }
    }
}
