/*
 * Maps a fixed set of string font keys to TTF files in the app's assets and builds a Compose
 * FontFamily from one on request. Lookup goes through a lazily built map, and an unknown key falls
 * back to the default family instead of failing.
 */
package velrenex.media.editor.theme

import android.content.Context

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * Built on first lookup; keys are matched exactly, case included, so callers must pass these
 * literal strings.
 */
private val fontFamilies by lazy {
    mapOf(
        "bilbo_swash_caps" to BILBO_SWASH_CAPS,
        "courier_prime" to COURIER_PRIME,
        "fontdiner_swanky" to FONTDINER_SWANKY,
        "great_vibes" to GREAT_VIBES,
        "henny_penny" to HENNY_PENNY,
        "londrina_shadow" to LONDRINA_SHADOW,
        "nicomoji" to NICOMOJI,
        "nosifer" to NOSIFER,
        "poppins" to POPPINS,
        "roboto_regular" to ROBOTO_REGULAR,
        "roboto_mono" to ROBOTO_MONO,
        "satisfy" to SATISFY,
        "spectral" to SPECTRAL
    )
}


fun getFontFamily(context: Context, fontName: String): FontFamily {
    val font = fontFamilies[fontName] ?: return FontFamily.Default
    // Each call creates a new FontFamily from the asset path; nothing is cached between calls.
    return FontFamily(
        Font(font, context.assets)
    )
}

private const val POPPINS = "fonts/poppinsregular.ttf"
private const val GREAT_VIBES = "fonts/greatvibesregular.ttf"
private const val COURIER_PRIME = "fonts/courierprime.ttf"
private const val HENNY_PENNY = "fonts/hennypennyregular.ttf"

private const val SPECTRAL = "fonts/spectralregular.ttf"
private const val ROBOTO_REGULAR = "fonts/robotoregular.ttf"
private const val ROBOTO_MONO = "fonts/robotomonoregular.ttf"

private const val SATISFY = "fonts/satisfy.ttf"
private const val NOSIFER = "fonts/nosiferregular.ttf"
private const val NICOMOJI = "fonts/nicomojiregular.ttf"

private const val BILBO_SWASH_CAPS = "fonts/bilboswashcapsregular.ttf"
private const val FONTDINER_SWANKY = "fonts/fontdinerswanky.ttf"
private const val LONDRINA_SHADOW = "fonts/londrinashadowregular.ttf"
