// Stand-in for the zomoji set (com.zoho.zomoji.SmileyData): a few zomojis, drawn with framework drawables as placeholders.
package com.zoho.zomoji

object SmileyData {
    private const val SKIN_TONE_BASE = 0x1F3FB

    @JvmField
    val ZOMOJI_CATEGORIES = arrayOf("Smileys", "Gestures")

    @JvmField
    val LISTING_CATEGORY = arrayOf(
        arrayOf(":smile:", ":sad:", ":wink:"),
        arrayOf(":thumbsup:", ":clap:"),
    )

    @JvmField
    val LISTING_CATEGORY_ID = arrayOf(
        intArrayOf(android.R.drawable.btn_star_big_on, android.R.drawable.btn_star_big_off, android.R.drawable.star_on),
        intArrayOf(android.R.drawable.ic_input_add, android.R.drawable.ic_media_play),
    )

    /** Zomojis that come in five skin tones; SKIN_TONE_ZOMOJIS[k] holds the tones 1..5 of the k-th. */
    @JvmField
    val SKIN_TONE_SUPPORTED_ZOMOJIS = arrayOf(":thumbsup:", ":clap:")

    @JvmField
    val SKIN_TONE_ZOMOJIS = arrayOf(
        IntArray(5).apply { fill(android.R.drawable.ic_input_add) },
        IntArray(5).apply { fill(android.R.drawable.ic_media_play) },
    )

    @JvmField
    val skinToneSupportedZomojiSet: MutableSet<String> = HashSet()

    /**
     * The texts a message (or a reaction) shows as a smiley, each drawn with DEFAULT_SMILEY_RES_IDS at the same index: the
     * text smileys and the zomojis' codes (SmileyParser draws an animated zomoji's code, ":thumbsup!:", by its still one).
     */
    @JvmField
    val mSmileyTexts = arrayOf(":)", ":(", ";)", ":smile:", ":sad:", ":wink:", ":thumbsup:", ":clap:")

    @JvmField
    val DEFAULT_SMILEY_RES_IDS = intArrayOf(
        android.R.drawable.btn_star_big_on, android.R.drawable.btn_star_big_off, android.R.drawable.star_on,
        android.R.drawable.btn_star_big_on, android.R.drawable.btn_star_big_off, android.R.drawable.star_on,
        android.R.drawable.ic_input_add, android.R.drawable.ic_media_play,
    )

    private val unicodes = mapOf(
        ":smile:" to 0x1F604, ":sad:" to 0x1F61E, ":wink:" to 0x1F609, ":thumbsup:" to 0x1F44D, ":clap:" to 0x1F44F,
    )

    @JvmStatic
    fun hasMultipleSkin(code: String?): Boolean =
        code != null && (code in skinToneSupportedZomojiSet || code in SKIN_TONE_SUPPORTED_ZOMOJIS)

    /** Resource of a zomoji, a toned zomoji (":clap-tone2:") or a text smiley; unknown codes throw. */
    @JvmStatic
    fun getZomojiResId(code: String): Int {
        LISTING_CATEGORY.forEachIndexed { i, names ->
            val j = names.indexOf(code)
            if (j >= 0) return LISTING_CATEGORY_ID[i][j]
        }
        val tone = toned(code)
        if (tone != null) return SKIN_TONE_ZOMOJIS[SKIN_TONE_SUPPORTED_ZOMOJIS.indexOf(tone.first)][tone.second - 1]
        val k = mSmileyTexts.indexOf(code)
        require(k >= 0) { "Unknown zomoji $code" }
        return DEFAULT_SMILEY_RES_IDS[k]
    }

    /** The Unicode emoji for a zomoji code, with its skin tone if toned; unknown codes throw. */
    @JvmStatic
    fun getUnicodeForZomoji(code: String): String {
        val tone = toned(code)
        val base = unicodes[tone?.first ?: code] ?: throw IllegalArgumentException("Unknown zomoji $code")
        val text = String(Character.toChars(base))
        return if (tone == null) text else text + String(Character.toChars(SKIN_TONE_BASE + tone.second - 1))
    }

    /** ":clap-tone2:" gives (":clap:", 2); anything else null. */
    private fun toned(code: String): Pair<String, Int>? {
        val match = Regex("^(:.+)-tone([1-5]):$").find(code) ?: return null
        val base = match.groupValues[1] + ":"
        return if (base in SKIN_TONE_SUPPORTED_ZOMOJIS) base to match.groupValues[2].toInt() else null
    }
}
