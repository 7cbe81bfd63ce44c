/*
 * Loads the bundled Roboto-family and chatlet icon fonts from the app's assets and maps font name
 * constants to Typeface objects, and also provides a small helper that trims line breaks and
 * spaces from text. Each font is read lazily on first request and then reused. preloadFonts can
 * warm the three most common fonts early. getTypeface looks up the lazy field for a known name and
 * falls back to getDefaultTypeface for unknown names or errors, so callers always get a Typeface
 * back.
 */
package com.zoho.cliq.chatclient.utils

import android.graphics.Typeface
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk

object FontUtil {

    /**
     * Private, yet still matched by getTypeface, so callers can only request the black weight by
     * passing this literal string.
     */
    private const val ROBOTO_BLACK = "Roboto-Black"

    const val ROBOTO_MEDIUM = "Roboto-Medium"

    const val ROBOTO_REGULAR = "Roboto-Regular"

    const val ROBOTO_BOLD = "Roboto-Bold"

    const val ROBOTO_MONO_REGULAR = "RobotoMono-Regular"

    const val ROBOTO_MONO_BOLD = "RobotoMono-Bold"

    const val ROBOTO_ITALIC = "Roboto-Italic"

    const val ROBOTO_MEDIUM_ITALIC = "Roboto-MediumItalic"

    const val ROBOTO_SERIF_MEDIUM = "RobotoSerif-Medium"

    const val ROBOTO_SERIF_BOLD = "RobotoSerif-Bold"

    const val ROBOTO_SERIF_BOLD_ITALIC = "RobotoSerif-BoldItalic"

    const val ROBOTO_SERIF_MEDIUM_ITALIC = "RobotoSerif-MediumItalic"

    const val CHATLET_TAG_ICONS_FONT = "chatlet_icons"

    /**
     * Any asset failure, such as a missing or corrupt file, is logged and replaced by the platform
     * default font in the given style, so a lazy field below never throws from a bad asset.
     */
    private fun loadTypeface(assetPath: String, fallbackStyle: Int): Typeface {
        return try {
            Typeface.createFromAsset(CliqSdk.getAppContext().assets, assetPath)
        } catch (e: Exception) {
            Log.e("ZohoCliq", "Failed to load font: $assetPath", e)
            Typeface.defaultFromStyle(fallbackStyle)
        }
    }

    /**
     * Each field is read from assets at most once, on first access, and the same instance is
     * returned afterwards; Kotlin's default lazy is synchronized, so concurrent first calls still
     * load once.
     */
    private val robotoMedium by lazy { loadTypeface("fonts/Roboto-Medium.ttf", Typeface.NORMAL) }
    private val robotoRegular by lazy { loadTypeface("fonts/Roboto-Regular.ttf", Typeface.NORMAL) }
    private val robotoBlack by lazy { loadTypeface("fonts/Roboto-Black.ttf", Typeface.NORMAL) }
    private val robotoBold by lazy { loadTypeface("fonts/Roboto-Bold.ttf", Typeface.BOLD) }
    private val robotoMonoRegular by lazy { loadTypeface("fonts/RobotoMono-Regular.ttf", Typeface.NORMAL) }
    private val robotoMonoBold by lazy { loadTypeface("fonts/RobotoMono-Bold.ttf", Typeface.BOLD) }
    private val robotoItalic by lazy { loadTypeface("fonts/Roboto-Italic.ttf", Typeface.ITALIC) }
    private val robotoMediumItalic by lazy { loadTypeface("fonts/Roboto-MediumItalic.ttf", Typeface.ITALIC) }
    private val robotoSerifMedium by lazy { loadTypeface("fonts/RobotoSerif-Medium.ttf", Typeface.NORMAL) }
    private val robotoSerifBold by lazy { loadTypeface("fonts/RobotoSerif-Bold.ttf", Typeface.BOLD) }
    private val robotoSerifBoldItalic by lazy { loadTypeface("fonts/RobotoSerif-BoldItalic.ttf", Typeface.BOLD_ITALIC) }
    private val robotoSerifMediumItalic by lazy { loadTypeface("fonts/RobotoSerif-MediumItalic.ttf", Typeface.ITALIC) }
    private val chatletTagIconFont by lazy { loadTypeface("fonts/chatlet_icons.ttf", Typeface.NORMAL) }

    /**
     * Only medium, regular and bold are warmed here; every other font still loads on its first
     * getTypeface call.
     */
    @JvmStatic
    fun preloadFonts() {
        robotoMedium
        robotoRegular
        robotoBold
    }

    /**
     * Provides different typefaces based on the font family name
     * @param name font family name (e.g., "Roboto-Medium")
     * @return Typeface instance (default Typeface if not found or error occurs)
     */
    @JvmStatic
    fun getTypeface(name: String?): Typeface {

        // The when returns directly on success; the final fallback below runs only when evaluating
        // a font throws.
        try {
            return when (name) {

                ROBOTO_MEDIUM ->robotoMedium

                ROBOTO_REGULAR ->  robotoRegular

                ROBOTO_SERIF_BOLD_ITALIC -> robotoSerifBoldItalic

                ROBOTO_SERIF_MEDIUM_ITALIC -> robotoSerifMediumItalic

                ROBOTO_SERIF_MEDIUM -> robotoSerifMedium

                ROBOTO_SERIF_BOLD -> robotoSerifBold

                ROBOTO_MONO_BOLD -> robotoMonoBold

                ROBOTO_MONO_REGULAR -> robotoMonoRegular

                ROBOTO_BOLD -> robotoBold

                ROBOTO_ITALIC -> robotoItalic

                ROBOTO_MEDIUM_ITALIC -> robotoMediumItalic

                CHATLET_TAG_ICONS_FONT -> chatletTagIconFont

                ROBOTO_BLACK -> robotoBlack

                else -> getDefaultTypeface(name)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return getDefaultTypeface(name)
    }

    @JvmStatic
    fun getDefaultTypeface(name: String?): Typeface {
        return when (name) {
            ROBOTO_BOLD -> {
                Typeface.defaultFromStyle(Typeface.BOLD)
            }

            ROBOTO_MEDIUM -> {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            ROBOTO_ITALIC -> {
                Typeface.defaultFromStyle(Typeface.ITALIC)
            }

            else -> {
                Typeface.DEFAULT
            }
        }
    }

    /**
     * Strips only '\n', '\r' and ' ' from both ends, not tabs or other whitespace; e.g. "\n hi \r"
     * moves start to 2 and length to 4, returning "hi". All-whitespace or empty input gives an
     * empty sequence, because start reaches length and the second loop never runs.
     */
    @JvmStatic
    fun trimNewlinesAndSpacesEdges(
        chars: CharSequence,
    ): CharSequence {
        var start = 0
        var length: Int = chars.length
        while (start < length && (chars[start] == '\n' || chars[start] == '\r' || chars[start] == ' ')) {
            start++
        }
        // The condition length > start keeps the two indexes from crossing after the first loop.
        while (length > start && (chars[length - 1] == '\n' || chars[length - 1] == '\r' || chars[length - 1] == ' ')) {
            length--
        }
        return chars.subSequence(start, length)
    }
}
