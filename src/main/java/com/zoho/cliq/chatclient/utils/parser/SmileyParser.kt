/*
 * Turns smiley, animated-smiley and custom-emoji text codes into image spans for TextViews and
 * EditTexts, turns them into Unicode for plain text, and counts or extracts emoji from messages.
 * Most methods walk the matches of one shared case-insensitive pattern, mPattern. They drop the
 * leading separator that group 1 captures, then branch on the token's ending: codes ending in "$:"
 * become CustomEmojiSpans, codes containing "!" go to AnimojiHandler, and the rest map to drawable
 * IDs through mSmileyToRes. A separate keyboard pattern and map cover category and skin-tone
 * zomojis while editing. Object initialization builds the patterns and maps in declaration order,
 * and decoded drawables are kept in two Hashtables that every caller shares.
 */
package com.zoho.cliq.chatclient.utils.parser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.chats.spannables.CodeBlockHolder
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.expressions.CustomEmoji
import com.zoho.cliq.chatclient.expressions.CustomEmojiSpan
import com.zoho.cliq.chatclient.expressions.SmileySpan
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.MultiCulturalZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.getCustomEmoji
import com.zoho.cliq.chatclient.expressions.isPrivateExpression
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.sp
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.MessageParsingUtil
import com.zoho.cliq.chatclient.utils.animojiutil.Animoji
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiListener
import com.zoho.cliq.chatclient.utils.animojiutil.EmojiUniCodes
import com.zoho.emoji.util.EmojiUtil
import com.zoho.zomoji.SmileyData
import java.util.Hashtable
import java.util.Locale
import java.util.regex.Pattern

object SmileyParser {

    /**
     * Built on first access, after the object has finished initializing, so FREQUENT_ZOMOJI
     * (declared further down) is already filled when this block reads it.
     */
    private val defaultFrequentZomojiList: List<Zomoji>
            by lazy {
                val list = mutableListOf<Zomoji>()

                FREQUENT_ZOMOJI.forEach {
                    // Codes that SmileyData reports as having several skins become
                    // MultiCulturalZomoji, so pickers can offer tone variants. The rest become
                    // plain Zomoji. If the lookup throws, getEmojiResID gives resource ID 0.
                    if (SmileyData.hasMultipleSkin(it)) {
                        list.add(MultiCulturalZomoji(getEmojiResID(it), it))
                    }
                    else
                        list.add(Zomoji(getEmojiResID(it), it))
                }

                return@lazy list
            }

    /**
     * Wraps each ":name!:" code from FREQUENT_ANIMOJI once, in list order, and reuses the list on
     * every later call.
     */
    private val defaultFrequentAnimatedZomojiList: List<AnimatedZomoji> by lazy {

        FREQUENT_ANIMOJI.map { AnimatedZomoji(it) }
    }

    /**
     * Wraps each string of FREQUENT_EMOJI in a UnicodeEmoji once, keeping the list order.
     */
    private val defaultFrequentEmojiList: List<UnicodeEmoji> by lazy {

        FREQUENT_EMOJI.map { UnicodeEmoji(it) }
    }

    /**
     * Returns the same lazily built list on every call. Callers share one instance.
     */
    fun getDefaultFrequentZomojis(): List<Zomoji> = defaultFrequentZomojiList

    fun getDefaultFrequentEmojis(): List<UnicodeEmoji> = defaultFrequentEmojiList

    fun getDefaultFrequentAnimatedZomojis(): List<AnimatedZomoji> = defaultFrequentAnimatedZomojiList

    /**
     * Animoji codes, taken from the handler's comma-separated key string. The array is empty when
     * there is no handler or no keys. buildPattern and extractValidEmojis read it, so it must be
     * filled before those run.
     */
    private var animoji_Texts: Array<String> = AnimojiHandler.getInstance()?.animojiKeys?.split(",")?.toTypedArray() ?: emptyArray()

    @JvmStatic
    fun initAnimojiTexts() {
       animoji_Texts = AnimojiHandler.getInstance()?.animojiKeys?.split(",")?.toTypedArray() ?: emptyArray()
    }

     /**
      * Category grid of animoji codes from AnimojiHandler. It stays null while no handler instance
      * exists.
      */
     @JvmField
     var animoji_Listing_Category: Array<Array<String>>? = AnimojiHandler.getInstance()?.animojiListingCategory

     @JvmStatic
     fun initAnimojiListingCategory() {
         animoji_Listing_Category = AnimojiHandler.getInstance()?.animojiListingCategory
     }

    /**
     * Returns the singleton object itself, so Java callers can write getInstance() instead of
     * INSTANCE.
     */
    @JvmStatic
    fun getInstance() = this

    /**
     * Six animoji codes in the ":name!:" form used by FREQUENT_ANIMOJI.
     */
    val BASIC_ANIMOJI_REACTIONS = arrayOf(
        ":thumbsup!:",

        ":clap!:",

        ":love!:",

        ":cool!:",

        ":raising-hand!:",

        ":fireworks!:"
    )


    /**
     * Drawables keyed only by resource ID. The first drawable made for an ID is reused by every
     * later addSmileySpans call for any TextView, whatever its text size.
     */
    var smileyCache = Hashtable<Int,Drawable>()

    /**
     * Drawables keyed by "<resId>_<bounds>". Each size of the same smiley gets its own entry.
     */
    var customSizeSmileyCache = Hashtable<String, Drawable>()

    /**
     * Builds a new list on each call, holding the same four characters that open FREQUENT_EMOJI.
     */
    fun geTop4Emojis() = listOf(
        UnicodeEmoji("➕"),
        UnicodeEmoji("➖"),
        UnicodeEmoji("✅"),
        UnicodeEmoji("❌")
        )

    /**
     * Holds the same names as FREQUENT_ZOMOJI in the same order, with "!" before the closing
     * colon. That "!" is the marker the span methods test to route a code to AnimojiHandler.
     */
    @JvmField
    val FREQUENT_ANIMOJI = ArrayList<String>().apply {
        add(":smile!:")
        add(":happy!:")
        add(":joy!:")
        add(":love!:")
        add(":thinking!:")
        add(":surprise!:")
        add(":thumbsup!:")
        add(":thumbsdown!:")
        add(":namaste!:")
        add(":tensed!:")
        add(":biceps!:")
        add(":doubt!:")
        add(":super!:")
        add(":clap!:")
        add(":fireworks!:")
        add(":food!:")
        add(":gift-box!:")
    }
    @JvmField
    val FREQUENT_ZOMOJI = ArrayList<String>().apply {
        add(":smile:")
        add(":happy:")
        add(":joy:")
        add(":love:")
        add(":thinking:")
        add(":surprise:")
        add(":thumbsup:")
        add(":thumbsdown:")
        add(":namaste:")
        add(":tensed:")
        add(":biceps:")
        add(":doubt:")
        add(":super:")
        add(":clap:")
        add(":fireworks:")
        add(":food:")
        add(":gift-box:")
    }

    /**
     * The first four entries match geTop4Emojis. The rest are written as UTF-16 surrogate-pair
     * escapes.
     */
    @JvmField
    val FREQUENT_EMOJI = ArrayList<String>().apply {
        add("➕") //plus
        add("➖") //minus
        add("✅") //tick
        add("❌") //cancel
        add("\uD83D\uDE00")
        add("\uD83D\uDE0A")
        add("\uD83D\uDE09")
        add("\uD83D\uDE1C")
        add("\uD83D\uDE33")
        add("\uD83D\uDE2D")
        add("\uD83D\uDE05")
        add("\uD83D\uDE31")
        add("\uD83D\uDE0E")
        add("\uD83D\uDC4A")
        add("\uD83D\uDE4C")
        add("\uD83D\uDC4B")
        add("\uD83C\uDFC6")
        add("\uD83C\uDF64")
        add("\uD83C\uDF6D")
        add("\uD83C\uDFE1")
    }



    /**
     * Built while the object is initialized. The call also refreshes animoji_Texts and
     * animoji_Listing_Category. It can be rebuilt later by updateBuildPattern or
     * addCustomSizeSmileyPans, so reads should go through this field and not keep an old Pattern.
     */
    private var mPattern: Pattern = buildPattern()

    val ZOMOJI_CATEGORY_ICONS = arrayOf(R.drawable.cliq_ic_smiley_2_fill,R.drawable.cliq_ic_gift_reward_fill,R.drawable.cliq_ic_tea_cup_fill,R.drawable.cliq_ic_sports_fill,R.drawable.cliq_ic_plane_fill,R.drawable.cliq_ic_flag_fill)


    /**
     * The compiled shape is (?i)(separator)(smiley|...|animoji)(?=end or separator) OR a bare
     * custom-emoji token. For a text such as "hi :x:", group 1 is " " and the whole match is "
     * :x:". Callers add group 1's length to start() to place the span on ":x:" only.
     */
    fun buildPattern(): Pattern {
        // Mutates shared SmileyData state as a side effect, so every rebuild adds the skin-tone
        // list to that collection again.
        SmileyData.skinToneSupportedZomojiSet.addAll(SmileyData.SKIN_TONE_SUPPORTED_ZOMOJIS)
        // These must run before the loop below, because the loop reads animoji_Texts.
        initAnimojiTexts()
        initAnimojiListingCategory()
        // Smiley texts can contain regex metacharacters such as (), so each one is escaped
        // before it is added to the pattern.
        val stringBuilder = StringBuilder(SmileyData.mSmileyTexts.size * 3)

        // Group 1 takes the start of the text, a newline, a space or a dot. The dot is literal
        // inside a character class. The separator is part of the match, which is why every caller
        // strips it.
        stringBuilder.append("(?i)(^|[ \\n .])(")

        for (smileyText in SmileyData.mSmileyTexts) {
            // getEscapedString does not escape the dot, so this one text is written by hand.
            // Without the escape its dot would match any character.
            if (smileyText.equals("-.-", ignoreCase = true)) {
                stringBuilder.append("-\\.-")

            } else {
                stringBuilder.append(getEscapedString(smileyText))
            }
            stringBuilder.append('|')
        }
        // Animoji keys join the same alternation, so one find() loop sees smileys and animoji
        // alike.
        for (smileyText in animoji_Texts) {
            stringBuilder.append(getEscapedString(smileyText))
            stringBuilder.append('|')
        }
        // Swaps the last "|" for the ")" that closes group 2.
        stringBuilder.replace(stringBuilder.length - 1, stringBuilder.length, ")")

        // A lookahead, so the following separator is not consumed. In ":x: :y:" the space after
        // the first code stays available as group 1 of the second match.
        stringBuilder.append("(?=$|[ \\n .])")

        // Custom-emoji alternative, for example ":party_1$:". It has no separator group, so
        // group(1) is null for these matches and callers fall back to length 0.
        stringBuilder.append("|").append("(:[a-zA-Z_\\-0-9]*\\$:)")

        return Pattern.compile(stringBuilder.toString())
    }

    /**
     * Call this after the animoji keys change, so later matches include the new codes.
     */
    fun updateBuildPattern() {
        mPattern = buildPattern()
    }

    /**
     * Extracts and filters valid emojis from the given message.
     *
     * This method searches for emoji-like patterns (including both colon-surrounded
     * sequences and Unicode emoji characters) and returns a list of valid emojis
     * that are supported by the SmileyParser. The result is limited to 20 emojis
     * and contains no duplicates.
     *
     * @param text The text message to extract emojis from
     * @return An ArrayList containing valid emojis found in the message (max 20, unique)
     */
    fun extractValidEmojis(text: String): ArrayList<String> {

        // Lookup set of every text code that counts as known: skin-tone zomojis, plain smiley
        // texts and animoji keys.
        val knownEmojis = HashSet<String>().apply {
            addAll(SmileyData.skinToneSupportedZomojiSet)
            addAll(SmileyData.SKIN_TONE_SUPPORTED_ZOMOJIS)
            addAll(SmileyData.mSmileyTexts)
            addAll(animoji_Texts)
        }

        val result = ArrayList<String>()
        // The first alternative takes any ":...:" run without spaces or colons inside. \p{So}
        // takes a single "other symbol" code point, so Unicode emoji are also tested against
        // knownEmojis.
        val matcher = Pattern.compile(":[^:\\s]+:|\\p{So}").matcher(text)
        while (matcher.find()) {
            val emoji = matcher.group()
            // A candidate is kept only if it is known and not yet in the result. Order of first
            // appearance is kept, and the list stops growing at 20 entries.
            if (knownEmojis.contains(emoji) && !result.contains(emoji)&& result.size < 20) {
                result.add(emoji)
            }
            if (result.size >= 20) {
                break
            }
        }

        return result
    }

    /**
     * Extracts emoji characters from a given text, including Zero-Width Joiner (ZWJ) sequences.
     *
     * A code point accepted by [isEmojiCodePoint] starts an emoji; every following ZWJ and the
     * code point after it are appended to the same emoji, so composite emojis such as
     * 👨‍👩‍👧‍👦 are returned as a single element.
     *
     * @param text The input [String] from which to extract emojis.
     * @return A list of [String] containing all found emojis as individual elements.
     * If no emojis are found, an empty list is returned.
     */
    fun extractUnicodeEmojis(text: String): List<String> {
        val emojis = mutableListOf<String>()

        var i = 0
        while (i < text.length) {
            // Reads whole code points, so surrogate pairs are tested as one character. The index
            // then advances by 1 or 2 chars through Character.charCount.
            val cp = text.codePointAt(i)
            if (isEmojiCodePoint(cp)) {
                val emoji = StringBuilder()
                emoji.appendCodePoint(cp)
                i += Character.charCount(cp)

                // Handle ZWJ sequences
                while (i < text.length) {
                    val next = text.codePointAt(i)
                    // A zero-width joiner glues the next code point onto the current emoji,
                    // whatever that code point is. The loop repeats for longer chains.
                    if (next == 0x200D) {
                        emoji.appendCodePoint(next)
                        i += Character.charCount(next)
                        // A joiner at the very end of the text is kept in the emoji with nothing
                        // after it.
                        if (i < text.length) {
                            val after = text.codePointAt(i)
                            emoji.appendCodePoint(after)
                            i += Character.charCount(after)
                        }
                    } else {
                        break
                    }
                }
                emojis.add(emoji.toString())
            } else {
                // Non-emoji code points are skipped. A variation selector after a symbol is not in
                // any range below, so it is dropped and not returned.
                i += Character.charCount(cp)
            }
        }
        return emojis
    }
    /**
     * True for the listed Unicode blocks only. Emoji outside these blocks are not detected by
     * extractUnicodeEmojis.
     */
    fun isEmojiCodePoint(cp: Int): Boolean {
        return (cp in 0x1F600..0x1F64F) || // Emoticons
                (cp in 0x1F300..0x1F5FF) || // Misc Symbols and Pictographs
                (cp in 0x1F680..0x1F6FF) || // Transport and Map
                (cp in 0x1F700..0x1F77F) || // Alchemical Symbols
                (cp in 0x1F780..0x1F7FF) || // Geometric Shapes Extended
                (cp in 0x1F800..0x1F8FF) || // Supplemental Arrows
                (cp in 0x1F900..0x1F9FF) || // Supplemental Symbols and Pictographs
                (cp in 0x1FA00..0x1FAFF) || // Chess Symbols, Symbols and Pictographs Extended-A
                (cp in 0x1FB00..0x1FBFF) || // Symbols for Legacy Computing
                (cp in 0x2600..0x26FF) ||   // Misc symbols (☀, ☁, ⚡)
                (cp in 0x2700..0x27BF) ||    // Dingbats (✂, ✈, ❤)
                (cp in 0x1F1E6..0x1F1FF)       //Regional Indicator Symbols(flags)
    }

    fun isSingleAnimatedZomoji(message:String?):Boolean{
        try {
            // Passes only when the message has the ":...!:" shape and the animoji download
            // progress is at least 100. A missing handler counts as -1, so the result is false.
            // The match against the keys ignores case.
            if (!message.isNullOrEmpty() && message.startsWith(":") && message.endsWith("!:") && (AnimojiHandler.getInstance()?.fileProgress ?: -1) >= 100){
                return animoji_Texts.any { it.equals(message, true) }
            }
        } catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Used only by parseEditSmileySpans. Unlike mPattern it has no (?i) flag and no custom-emoji
     * alternative. It lists every category zomoji plus tones 1 to 5 of each skin-tone zomoji. The
     * builder's starting capacity is only a size hint.
     */
    private fun buildKeyboardPattern(): Pattern {
        val stringBuilder = StringBuilder(getCategoryEmojiLength())

        stringBuilder.append("(^|[ \\n .])(")

        for (multiCultureZomojisList in SmileyData.LISTING_CATEGORY) {
            for (smileyText in multiCultureZomojisList) {
                stringBuilder.append(getEscapedString(smileyText)).append('|')
            }
        }

        for (skin_tone_array in SmileyData.SKIN_TONE_SUPPORTED_ZOMOJIS) {
            // Each code expands to ":name-tone1:" through ":name-tone5:".
            for (i in 1..5) {
                stringBuilder.append(getEscapedString(getEmojiSkinToneAppliedZomoji(skin_tone_array,i)))
                .append('|')
            }
        }

        // Closes group 2 in place of the last "|", as in buildPattern.
        stringBuilder.replace(stringBuilder.length - 1, stringBuilder.length, ")")

        stringBuilder.append("(?=$|[ \\n .])")

        return Pattern.compile(stringBuilder.toString())
    }

    /**
     * Escapes only ( ) | + * ? [ ] { }, so these characters match literally in the pattern. For
     * example ":-)" becomes ":-\)". If a replace throws, the text is logged and returned
     * unescaped.
     */
    private fun getEscapedString(str: String): String {
       try {
           return str.replace("\\(".toRegex(), "\\\\(")
               .replace("\\)".toRegex(), "\\\\)")
               .replace("\\|".toRegex(), "\\\\|")
               .replace("\\+".toRegex(), "\\\\+")
               .replace("\\*".toRegex(), "\\\\*")
               .replace("\\?".toRegex(), "\\\\?")
               .replace("\\[".toRegex(), "\\\\[")
               .replace("\\]".toRegex(), "\\\\]")
               .replace("\\{".toRegex(), "\\\\{")
               .replace("\\}".toRegex(), "\\\\}")
       } catch (e: Exception){
           Log.e("ZohoCliq", Log.getStackTraceString(e))
           return str
       }
    }

    /**
     * Removes the first smiley text, in mSmileyTexts order, that the input ends with. If none
     * matches, or on error, the input is returned unchanged. Only one trailing smiley is removed
     * per call.
     */
    fun containsChar(text: CharSequence): CharSequence {
        try {
            //Strip a trailing smiley text from the input

            for (smiley in SmileyData.mSmileyTexts) {
                val smileyText = smiley

                if (text.toString().endsWith(smileyText)) {
                    return text.subSequence(0,text.length - smileyText.length)
                }
            }
        } catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return text
    }

    /**
     * Plain smiley text to drawable ID map. It throws during object initialization if SmileyData's
     * arrays differ in length.
     */
    private val mSmileyToRes: HashMap<String, Int> = buildSmileyToRes()

    /**
     * Declared after the fields it depends on, because object properties initialize top to bottom.
     */
    private val mKeyboardPattern: Pattern = buildKeyboardPattern()

    /**
     * Keyboard counterpart of mSmileyToRes, covering category zomojis and their skin-tone
     * variants.
     */
    private val mKeyboardSmileyToRes: HashMap<String, Int> = buildKeyboardSmileyToRes()

    /**
     * Pairs mSmileyTexts[i] with DEFAULT_SMILEY_RES_IDS[i], so both arrays must keep the same
     * order. If a text appears twice, the later index wins.
     */
    fun buildSmileyToRes(): HashMap<String, Int> {

        // Fails fast here rather than mapping texts to the wrong images.
        if (SmileyData.DEFAULT_SMILEY_RES_IDS.size != SmileyData.mSmileyTexts.size) {
            // DEFAULT_SMILEY_RES_IDS and mSmileyTexts must have the same length
            throw IllegalStateException("Smiley resource ID/text mismatch Code length -"+SmileyData.DEFAULT_SMILEY_RES_IDS.size+", Icon length - "+SmileyData.mSmileyTexts.size)
        }

        val smileyToRes =  HashMap<String, Int>(SmileyData.mSmileyTexts.size)

        for (i in SmileyData.mSmileyTexts.indices) {
            smileyToRes.put(SmileyData.mSmileyTexts[i], SmileyData.DEFAULT_SMILEY_RES_IDS[i])
        }

        return smileyToRes
    }

    /**
     * Fills the map from the category grid and its parallel ID grid, then adds every tone variant.
     * The i-th drawable ID of a skin-tone entry becomes ":name-tone(i+1):".
     */
    private fun buildKeyboardSmileyToRes(): HashMap<String, Int> {

        val emojiCount = getCategoryEmojiLength()

        // Compares total counts only, summed over all categories.
        if (emojiCount != getCategoryEmojiIDLength()) {
            // Every listed zomoji needs a matching resource ID
            throw IllegalStateException("Smiley resource ID/text mismatch")
        }

        // Capacity guess for the category entries plus five tones for each skin-tone code.
        val smileyToRes =  HashMap<String, Int>(emojiCount+(SmileyData.skinToneSupportedZomojiSet.size*5))

        for (i in SmileyData.LISTING_CATEGORY.indices) {

            val multiCultureZomojisList = SmileyData.LISTING_CATEGORY[i]

            val zomojiResIDList = SmileyData.LISTING_CATEGORY_ID[i]

            for (j in multiCultureZomojisList.indices) {
                smileyToRes.put(multiCultureZomojisList[j], zomojiResIDList[j])
            }
        }

        // SKIN_TONE_SUPPORTED_ZOMOJIS[k] and SKIN_TONE_ZOMOJIS[k] must describe the same zomoji.
        for (k in SmileyData.SKIN_TONE_SUPPORTED_ZOMOJIS.indices) {

            val skin_tone_array_key = SmileyData.SKIN_TONE_SUPPORTED_ZOMOJIS[k]

            val skin_tone_array_value = SmileyData.SKIN_TONE_ZOMOJIS[k]

            // The tone number comes from the ID's position, so the first ID becomes tone1.
            for (i in skin_tone_array_value.indices) {

             val emoji = getEmojiSkinToneAppliedZomoji(skin_tone_array_key,i+1);

             val smiley_res_id = skin_tone_array_value[i]

                smileyToRes.put(emoji,smiley_res_id)
            }
        }

        return smileyToRes
    }

    /**
     * Copies the references into a nullable array without adding any span. If the copy throws, the
     * remaining slots stay null.
     */
    fun parseSmileySpans(text: Array<CharSequence>): Array<CharSequence?> {
        val sequences = arrayOfNulls<CharSequence>(text.size)
        try {
            for (i in text.indices) {
                sequences[i] = text[i]
            }
        } catch (e: Exception) {
        }
        return sequences
    }

    /**
     * Always returns the current mPattern, including any rebuild.
     */
    val smileyPattern: Pattern
        get() = mPattern

    /**
     * Returns 0 instead of throwing when SmileyData cannot resolve the code.
     */
    fun getEmojiResID(emoji: String): Int {
        try {
            return SmileyData.getZomojiResId(emoji)
        } catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return 0
        }
    }


    /**
     * True for the animoji form, for example ":clap!:".
     */
    @JvmStatic
    fun isEmojiAnimated(emoji:String): Boolean {
        return emoji.endsWith("!:")
    }
    /**
     * Checks only the surrounding colons, not whether the code is known.
     */
    @JvmStatic
    fun isEmojiValid(emoji:String): Boolean {
        return emoji.endsWith(":") && emoji.startsWith(":")
    }

    /**
     * Inserts "-tone" before the closing colon, for example (":thumbsup:", 3) gives
     * ":thumbsup-tone3:". The code must end with ":", because the last character is always cut.
     */
    fun getEmojiSkinToneAppliedZomoji(zomojiCode:String,emojiSkinToneColor:Int): String {
        return zomojiCode.substring(0,zomojiCode.length - 1) + "-tone" +emojiSkinToneColor + ":"
    }

    /**
     * For example ("smile", 2) gives "smile_tone2".
     */
    fun getEmojiSkinToneResourceId(resourceIdName:String,emojiSkinToneColor:Int): String {
        return "${resourceIdName}_tone$emojiSkinToneColor"
    }

    /**
     * Spans keyboard-entered zomojis with bitmaps sized to the EditText's text size plus 3sp.
     * Nothing is cached, so each match decodes its resource again.
     */
    fun parseEditSmileySpans(editText: EditText, text: CharSequence): Spannable? {

      var mSmileyText : Spannable? = null

        try {
            mSmileyText = SpannableStringBuilder(text)
            // This pattern is case-sensitive, so keys must match the map exactly.
            val matcher = mKeyboardPattern.matcher(text.toString())

            while (matcher.find()) {
                //Pattern group() returns the whole match
                //Pattern group(1) returns the separator before the smiley

                val before = matcher.group(1)
                val end = matcher.end()
                val start = matcher.start()
                val matchStr = matcher.group()
                // Drops the separator, for example " :smile:" gives ":smile:".
                val smileyText = matchStr.substring(before?.length ?: 0).trim()
                // An unknown key makes the "!!" below throw. The outer catch then ends the loop,
                // but spans set before that stay in place.
                val smiley = mKeyboardSmileyToRes.get(smileyText.replace("!",""))
                val resID = smiley!!
                val bitmap = BitmapFactory.decodeResource(editText.context.resources, resID)!!

                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    editText.textSize.toInt() + 3.sp.intPx,
                    editText.textSize.toInt() + 3.sp.intPx,
                    false
                )

                val imageDrawable = BitmapDrawable(editText.context.resources, scaledBitmap)

                val span =SmileySpan(editText,smileyText,imageDrawable)

                // The span starts after the separator, so the space or dot before a smiley stays
                // plain text.
                mSmileyText.setSpan(
                    span,
                    start + (before?.length ?: 0),
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }catch (e:java.lang.Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return mSmileyText
    }

    /**
     * Like parseEditSmileySpans, but it walks the full message pattern, so custom emoji and
     * animoji are spanned as well.
     */
    fun parseEditAnimojiSpans(
        text: CharSequence, edit:EditText
    ): Spannable? {

        var mSmileyText : Spannable? = null

        try {
            mSmileyText = SpannableStringBuilder(text)
            // Matching ignores case, so the plain smiley lookup below lowercases the text first.
            val matcher = mPattern.matcher(text.toString())

            while (matcher.find()) {
                //Pattern group() returns the whole match
                //Pattern group(1) returns the separator before the smiley

                val before = matcher.group(1)
                val end = matcher.end()
                val start = matcher.start()
                val matchStr = matcher.group()
                val smileyText = matchStr.substring(before?.length ?: 0).trim()
                // Custom token. Group 1 is null for this alternative, so the whole match is the
                // token.
                if (smileyText.endsWith("$:")) {
                    val smileyText = matcher.group()
                    val emoji = getCustomEmoji(smileyText)
                    try {
                        if (emoji != null) {
                            val customEmojiSpan = CustomEmojiSpan(edit,emoji.emojiKey,emoji)
                            mSmileyText.setSpan(
                                customEmojiSpan,
                                start + (before?.length ?: 0),
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                } else if (smileyText.contains("!")) {
                    // The animoji size follows the EditText's text size plus 3sp.
                    val bounds = edit.textSize.toInt() + 3f.sp.intPx
                    // These positions come from the current cursor, not from the match. Only the
                    // span itself is placed at the match.
                    val spanStart = edit.selectionStart
                    val spanEnd = edit.selectionStart + smileyText.length
                    val animojiHandler = AnimojiHandler.getInstance()

                    val animoji = animojiHandler?.getAnimoji(smileyText,bounds,edit ,false, spanStart, spanEnd)
                    mSmileyText.setSpan(
                        SmileySpan(edit,smileyText,animoji?.drawable!!),
                        start + (before?.length ?: 0),
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {

                    // Lowercased and stripped of "!" so that any case typed by the user finds the
                    // map entry. An unknown text throws at the "!!" and ends the loop.
                    val smiley = mSmileyToRes.get(smileyText.lowercase(Locale.ROOT).replace("!",""))

                    val resID = smiley!!

                    val bitmap = BitmapFactory.decodeResource(edit.context.resources, resID)

                    // Scales with filtering, unlike the keyboard version.
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        edit.textSize.toInt() + 3.sp.intPx,
                        edit.textSize.toInt() + 3.sp.intPx,
                        true
                    )

                    val imageDrawable = BitmapDrawable(edit.context.resources, scaledBitmap)

                    val span = SmileySpan(edit,smileyText, imageDrawable)

                    mSmileyText.setSpan(
                        span,
                        start + (before?.length ?: 0),
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }catch (e:java.lang.Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return mSmileyText
    }

    /**
     * Counts at most 300 matches. Animoji keep their "!" in the key, custom "$:" tokens are not
     * counted, and the other codes are counted as matched, so different letter case gives separate
     * keys.
     */
    fun obtainSmileysAndUsageCount(message: String): HashMap<String, Long> {
        val usageMap = HashMap<String, Long>()
        val matcher = mPattern.matcher(message)
        var nTimes = 0
        // The 300-match cap bounds the work on very long messages.
        while (matcher.find() && nTimes < 300) {
            val trimmedText = matcher.group()
            // Group 1 is null for custom tokens, so nothing is removed from them.
            val smileyText = trimmedText.substring(matcher.group(1)?.length ?: 0).trim()
            nTimes++
            if (smileyText.contains("!")) {
                val count = usageMap.get(smileyText)
                if (count != null) {
                    usageMap.put(smileyText, count + 1)
                } else {
                    usageMap.put(smileyText, 1L)
                }
                continue
            } else if (smileyText.endsWith("$:")) {
                continue
            }
            val count = usageMap.get(smileyText)
            if (count != null) {
                usageMap.put(smileyText, count + 1)
            } else {
                usageMap.put(smileyText, 1L)
            }
        }

        //Extract emojis with usage count from the message
        usageMap.putAll(EmojiUtil.getEmojisUsageCountMap(message))
        // Counts from EmojiUtil are merged last and overwrite any key both maps share.
        return usageMap
    }

    /**
     * Takes the org ID from the current user's sync configuration, using "" when it is absent, and
     * uses bounds 66.
     */
    fun addMessageSmileySpans(textView: TextView, text: CharSequence):Spannable {
        var orgId = ClientSyncManager.getInstance(CommonUtil.getCurrentUser()).clientSyncConfiguration.appAccountId ?: ""
        return addSmileySpans(textView , text , 66 , orgId)
    }

    /**
     * Same as above, with the org ID given by the caller.
     */
    fun addMessageSmileySpans(textView: TextView, text: CharSequence, orgId: String?):Spannable {
        return addSmileySpans(textView , text , 66, orgId ?: "")
    }

    /**
     * Delegates with caching off.
     */
    fun addSmileySpans(textView: TextView, text: CharSequence, bounds:Int, orgId: String?): Spannable {
        return addSmileySpans(textView, text, false, bounds, orgId ?: "")
    }

    /**
     * Delegates with no view holder, no listener and a click callback that does nothing.
     */
    fun addSmileySpans(textView: TextView, text: CharSequence, iscaching: Boolean, bounds:Int, orgId: String?): Spannable {
        return addSmileySpans(
            textView, text, iscaching, null, null, null, bounds, orgId = orgId ?: ""
        ) { _: View, _: String, _: Int, _: Int -> }
    }

     /**
      * Also passes the edit-history paint flag and colour.
      */
     fun addSmileySpans(textView: TextView, text: CharSequence, iscaching: Boolean, bounds:Int,editHistoryPaint: Boolean = false, paintColour:Int = 0, orgId: String?): Spannable {
            return addSmileySpans(
                textView, text, iscaching, null,null, null, bounds, editHistoryPaint, paintColour, orgId ?: ""
            ) { _: View, _: String, _: Int, _: Int -> }
        }

     /**
      * Main span builder. It first detaches old custom-emoji spans from the TextView, then for up
      * to 300 matches outside code blocks adds a custom-emoji, animoji or plain-smiley span. Click
      * handling applies only to private custom emoji of the same org.
      */
     fun addSmileySpans(
         textView: TextView,
         text: CharSequence,
         isCaching: Boolean,
         viewHolder: LinearLayout?,
         listener: AnimojiListener?,
         time: String?,
         bounds:Int,
         editHistoryPaint: Boolean = false,
         paintColour: Int = 0,
         orgId: String?,
         onCustomEmojiSpanClicked: (View, String, Int, Int) -> Unit
     ): Spannable {

        val mSmileyText = SpannableStringBuilder(text)
        val spannable: Spannable = mSmileyText

        val matcher = mPattern.matcher(text.toString())


        try {
            // Old CustomEmojiSpans still on the view are cleared and removed, so their loads stop
            // targeting this TextView before new text is set.
            val spannedTextView = textView.text
            if (spannedTextView != null && spannedTextView.isNotEmpty() && spannedTextView is Spannable) {
                spannedTextView.getSpans(0, spannedTextView.length, CustomEmojiSpan::class.java)
                    .forEachIndexed { _, customEmojiSpan ->
                        customEmojiSpan.clearTarget()
                        spannedTextView.removeSpan(customEmojiSpan)
                    }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // If cleanup fails, the input is returned with no smiley spans.
            return spannable
        }

        try {
            var nTimes = 0
            var mAnimoji = false
            // The 300-match cap bounds the work for very long text.
            while (matcher.find() && nTimes < 300) {
                nTimes++
                val matchedString = matcher.group()

                // Removes the leading separator from the match. Custom tokens have no group 1, so
                // nothing is removed from them.
                val smileyText = matchedString.substring(matcher.group(1)?.length ?: 0).trim()

                var emoji: CustomEmoji? = null

                // Looks for CodeBlockHolder spans already on the input in the smiley's range. Text
                // inside code blocks keeps its literal form.
                val codeBlockHolders = mSmileyText.getSpans(
                    matcher.start() + (matcher.group(1)?.length ?: 0),
                    matcher.end(),
                    CodeBlockHolder::class.java
                )

                if (codeBlockHolders == null || codeBlockHolders.isEmpty()) {
                    if (smileyText.endsWith("$:")) {
                        emoji = getCustomEmoji(smileyText)
                        try {
                            if (emoji != null) {
                                val customEmojiSpan = CustomEmojiSpan(textView,emoji.emojiKey,emoji,editHistoryPaint)
                                mSmileyText.setSpan(
                                    customEmojiSpan,
                                    matcher.start() + (matcher.group(1)?.length ?: 0),
                                    matcher.end(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                                // Only private emoji whose org matches the caller's org get a
                                // click handler. The handler forwards the emoji key and the span's
                                // range.
                                if(emoji.orgId == orgId &&  emoji.isPrivateExpression) {
                                    customEmojiSpan.onSpanClick = { view, start, end ->
                                        onCustomEmojiSpanClicked(
                                            view,
                                            customEmojiSpan.emojiKey,
                                            start,
                                            end
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    } else if (smileyText.contains("!")) {
                        try {
                            // Animoji are spanned only after the download completes. Until then
                            // the code stays as text.
                            if (AnimojiHandler.getInstance()?.isDownloadCompleted == true) {
                                // Set when the whole text is this one animoji code. The flag goes
                                // to getAnimoji and stays set for the rest of the loop.
                                if (text.toString() == matcher.group()) {
                                    mAnimoji = true
                                }
                                try {
                                    val startPosition = matcher.start() + (matcher.group(1)?.length ?: 0)
                                    val endPosition = matcher.end()
                                    // This local size shadows the bounds parameter. Animoji follow
                                    // the text size plus 3sp.
                                    val bounds = textView.textSize.toInt() + 3.sp.intPx

                                    var animoji: Animoji? = null
                                    // The code is lowercased before the handler lookup. A null
                                    // handler or drawable throws at "!!", which the inner catch
                                    // logs, skipping only this match.
                                    animoji = AnimojiHandler.getInstance()?.getAnimoji(
                                        smileyText.lowercase(Locale.ROOT),
                                        bounds,
                                        textView,
                                        mAnimoji,
                                        startPosition,
                                        endPosition
                                    )

                                    val span = SmileySpan(textView, smileyText, animoji?.drawable!!, editHistoryPaint)
                                    if (editHistoryPaint) {
                                        span.setEditPaintProperties(paintColour)
                                    }

                                    mSmileyText.setSpan(
                                        span,
                                        matcher.start() + (matcher.group(1)?.length ?: 0),
                                        matcher.end(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                    )
                                } catch (e: Exception) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    } else if (mSmileyToRes.containsKey(smileyText.lowercase(Locale.ROOT).replace("!", "").lowercase())) {

                        // The key is lowercased and has "!" removed. The containsKey check above
                        // means unknown codes are skipped rather than throwing.
                        val smiley =
                            mSmileyToRes.get(smileyText.lowercase(Locale.ROOT).replace("!", "").lowercase())
                        val resID = smiley!!

                        val span: SmileySpan

                        // A cached drawable is reused as is, even if this TextView's text size
                        // differs from the one it was made for.
                        if (smileyCache.containsKey(resID)) {

                            span = SmileySpan(
                                textView,
                                smileyText,
                                smileyCache.get(resID)!!, editHistoryPaint
                            )

                            if (editHistoryPaint) {
                                span.setEditPaintProperties(paintColour)
                            }
                        } else {

                            // With a view holder the drawable is used at its own size. Otherwise
                            // the bitmap is scaled to the text size plus 3sp.
                            val scaledBitmap: Drawable = if (viewHolder != null) {
                                ContextCompat.getDrawable(textView.context, resID)!!
                            } else {

                                val bitmap =
                                    BitmapFactory.decodeResource(textView.context.resources, resID)

                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    textView.textSize.toInt() + 3.sp.intPx,
                                    textView.textSize.toInt() + 3.sp.intPx,
                                    true
                                )
                                BitmapDrawable(textView.context.resources, scaledBitmap)
                            }

                            // The first drawable made for this ID becomes the shared cached one.
                            smileyCache.put(resID, scaledBitmap)

                            span = SmileySpan(textView, smileyText, scaledBitmap, editHistoryPaint)
                            if (editHistoryPaint) {
                                span.setEditPaintProperties(paintColour)
                            }
                        }


                        mSmileyText.setSpan(
                            span,
                            matcher.start() + (matcher.group(1)?.length ?: 0),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return spannable
    }

    /**
     * Splits the text into an ordered list of String pieces and 13dp Bitmaps, one Bitmap per
     * smiley. Codes with no entry in mSmileyToRes throw at "!!" and are logged and skipped.
     */
    fun getSplittedTextSmileyList(text:String):ArrayList<Any>{
        var value=text
        val list = ArrayList<Any>()
        val mSmileyText = SpannableStringBuilder()
        mSmileyText.append(text)
        // After each smiley, the text left after the match becomes the new input and the matcher
        // is rebuilt, so each search starts at index 0 of what remains.
        var matcher = mPattern.matcher(value)
        while (matcher.find()) {

            try {

                //Pattern group() returns the whole match
                //Pattern group(1) returns the separator before the smiley

                val matchedString = matcher.group()

                // Lowercased and stripped of "!" for the map lookup below.
                val smileyText = matchedString.substring(matcher.group(1)?.length ?: 0).trim().lowercase()

                val smiley = mSmileyToRes.get(
                    smileyText.replace("!", "")
                )
                val resID = smiley!!
                val scaledBitmap: Bitmap?
                val drawable: Drawable? = ContextCompat.getDrawable(CliqSdk.getAppContext(), resID)

                // Drawables are rasterized at 13dp using the application context, not a view.
                scaledBitmap = Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(drawable!!), 13.dp.intPx, 13.dp.intPx, true)

                //Add normal text & smiley to a single list in expected order.
                if(matcher.start()>0){
                    val normalText=value.substring(0,matcher.start()+1)
                    list.add(normalText.toString())
                    list.add(scaledBitmap)
                }else{
                    list.add(scaledBitmap)
                }
                // The lookahead separator is not consumed, so the remainder starts with it and the
                // "^" alternative can still match at the new start.
                value=value.substring(matcher.end(),value.length)
                matcher = mPattern.matcher(value)
            }catch (e:Exception){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        // If text is left at last, add it too.
        if(value.length>0){
            // Trailing text with no smiley after it is added as the last element.
            list.add(value)
        }

        return list
    }
    /**
     * String form of replaceSmileySpannable. Null or empty input gives null.
     */
    fun replaceSmileySpans(text: String?): String? {
        return replaceSmileySpannable(text)?.toString()
    }

    /**
     * Replaces codes with Unicode characters for plain-text display. Custom emoji become the
     * notification placeholder, and on any error the whole text is returned unchanged.
     */
    fun replaceSmileySpannable(text: String?): Spannable? {
        if(text.isNullOrEmpty()) {return null}
        try {
            // Reuses the current mPattern, so the separator group and case-insensitive matching
            // apply here too.
            val regex = mPattern.toRegex()
            val resultString = regex.replace(text) {
                // The match includes the separator, so it is cut here and written back into each
                // replacement below. Without that, spaces before smileys would be lost.
                val text = it.value.substring(it.groups[1]?.value?.length ?: 0).trim()
                if(text.isEmpty()) return@replace text
                // Known custom emoji become MessageParsingUtil's placeholder. Unknown ones keep
                // their code text.
                if (text.endsWith("$:")) {
                    val emoji = getCustomEmoji(text)
                    try {
                        val emojiNotificationContent = MessageParsingUtil.getEmojiNotificationContent()
                        if (emoji != null) {
                            emojiNotificationContent
                        } else text
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        text
                    }
                } else if(text.endsWith("!:")) {
                    // Animoji fall back to their plain zomoji. ":clap!:" is looked up as ":clap:",
                    // then passed through EmojiUtil.addFE0FVariant.
                    return@replace (it.groups[1]?.value ?: "") + EmojiUtil.addFE0FVariant(getZomojiUnicode(text.replace("!",""))) + (if(text.endsWith(" ")) " " else "")
                }
                else
                    return@replace (it.groups[1]?.value ?: "") + EmojiUtil.addFE0FVariant(getZomojiUnicode(text)) + (if(text.endsWith(" ")) " " else "")
            }

            return SpannableStringBuilder(resultString)
        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Any failure returns the original text as a Spannable, without replacements.
            return SpannableStringBuilder(text)
        }
    }

    /**
     * Falls back to one fixed symbol from EmojiUniCodes when SmileyData has no Unicode for the
     * code.
     */
    private fun getZomojiUnicode(zomojiCode:String):String{
        return try {
            SmileyData.getUnicodeForZomoji(zomojiCode)
        } catch (e:java.lang.Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            EmojiUniCodes.getEmojiByUnicode(0x1F5BC)
        }
    }



    /**
     * Adds spans for search results without the 300-match cap and without an animoji branch.
     * Animoji codes are looked up in mSmileyToRes with "!" removed. Returns null only if the
     * builder itself fails.
     */
    fun addSearchSmileySpans(textView: TextView, text: CharSequence): Spannable? {

        var spannable :Spannable? = null
        try {
            val mSmileyText = SpannableStringBuilder(text)
            spannable = mSmileyText
            val matcher = mPattern.matcher(text.toString())

            val spannedTextView = textView.text
            // Clears old custom-emoji spans on the view, as in addSmileySpans, but inside the same
            // try, so a failure here skips all parsing.
            if (spannedTextView != null && spannedTextView.isNotEmpty() && spannedTextView is Spannable) {
                spannedTextView.getSpans(0, spannedTextView.length, CustomEmojiSpan::class.java)
                    .forEachIndexed { _, customEmojiSpan ->
                        customEmojiSpan.clearTarget()
                        spannedTextView.removeSpan(customEmojiSpan)
                    }
            }
            // An unknown code throws at "!!" below. The outer catch ends the loop, and the spans
            // already set are returned.
            while (matcher.find()) {

                val matchedString = matcher.group()

                val smileyText = matchedString.substring(matcher.group(1)?.length ?: 0).trim()

                var emoji: CustomEmoji?

                if (smileyText.endsWith("$:")) {
                    val smileyText = matcher.group()
                    emoji = getCustomEmoji(smileyText)
                    try {
                        if (emoji != null) {
                            val customEmojiSpan = CustomEmojiSpan(textView,emoji.emojiKey,emoji)
                            mSmileyText.setSpan(
                                customEmojiSpan,
                                matcher.start() + (matcher.group(1)?.length ?: 0),
                                matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                } else {

                    val smiley = mSmileyToRes.get(smileyText.lowercase(Locale.ROOT).replace("!", ""))

                    val resID = smiley!!

                    // Uses the drawable at its own size, with no scaling or caching.
                    val drawable = ContextCompat.getDrawable(textView.context,resID)

                    mSmileyText.setSpan(
                        if ( drawable != null)SmileySpan(textView,smileyText,drawable) else null,
                        matcher.start() + (matcher.group(1)?.length ?: 0),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return spannable
    }

    /**
     * Spans smileys and animoji at a caller-given pixel size. Plain smiley drawables are cached
     * per resource ID and size.
     */
    fun addCustomSizeSmileySpans(
        textView: TextView,
        text: CharSequence,
        bounds:Int
    ):Spannable? {

        // If the current pattern has no animoji codes but the animoji download has started, the
        // pattern is rebuilt first so that animoji can match.
        if (!mPattern.toString().contains("!:") && (AnimojiHandler.getInstance()?.fileProgress ?: -1) > 0) {
            mPattern = buildPattern()
        }

        val mSmileyText = SpannableStringBuilder(text)

        val matcher = mPattern.matcher(text.toString())

        try {
            // Removes old custom-emoji spans from the view. On failure the unspanned copy is
            // returned.
            val spannedTextView = textView.text
            if (spannedTextView != null && spannedTextView.isNotEmpty() && spannedTextView is Spannable) {
                spannedTextView.getSpans(0, spannedTextView.length, CustomEmojiSpan::class.java)
                    .forEachIndexed { _, customEmojiSpan ->
                        customEmojiSpan.clearTarget()
                        spannedTextView.removeSpan(customEmojiSpan)
                    }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return mSmileyText
        }

        try {
            var nTimes = 0
            // Caps the loop at 300 matches, as in addSmileySpans.
            while (matcher.find() && nTimes < 300) {
                nTimes++
                val matchedString = matcher.group()

                val smileyText = matchedString.substring(matcher.group(1)?.length ?: 0).trim()

                var emoji: CustomEmoji?

                if (smileyText.endsWith("$:")) {
                    val smileyText = matcher.group()
                    emoji = getCustomEmoji(smileyText)
                    try {
                        if (emoji != null) {
                            val customEmojiSpan = CustomEmojiSpan(textView,emoji.emojiKey,emoji)
                            mSmileyText.setSpan(
                                customEmojiSpan,
                                matcher.start() + (matcher.group(1)?.length ?: 0),
                                matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                } else {
                    if (smileyText.contains("!")) {
                        try {
                            // Animoji are skipped until the download completes. A failure is
                            // logged and affects only this match.
                            if (AnimojiHandler.getInstance()?.isDownloadCompleted == true) {
                                val startPosition = matcher.start() + (matcher.group(1)?.length ?: 0)
                                val endPosition = matcher.end()
                                var animoji: Animoji? = null
                                // Unlike addSmileySpans, the code is passed without lowercasing
                                // and uses the caller's bounds.
                                animoji = AnimojiHandler.getInstance()?.getAnimoji(
                                    smileyText,
                                    bounds,
                                    textView,
                                    false,
                                    startPosition,
                                    endPosition
                                )

                                mSmileyText.setSpan(
                                    SmileySpan(textView, smileyText, animoji?.drawable!!),
                                    startPosition,
                                    endPosition,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    } else {
                        var scaledBitmap: Bitmap
                        val span: SmileySpan

                        val smiley =
                            mSmileyToRes.get(smileyText.lowercase(Locale.ROOT).replace("!", ""))

                        val resID = smiley!!
                        // The key is the resource ID plus "_" plus bounds, so one smiley can hold
                        // several sizes in the cache.
                        if (customSizeSmileyCache.containsKey(resID.toString() + "_" + bounds)) {
                            span = SmileySpan(
                                textView,
                                smileyText,
                                customSizeSmileyCache.get(resID.toString() + "_" + bounds)!!
                            )
                        } else {
                            scaledBitmap = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                    CliqSdk.getAppContext().resources,
                                    resID
                                ),
                                bounds,
                                bounds,
                                true
                            )
                            val drawable =
                                BitmapDrawable(CliqSdk.getAppContext().resources, scaledBitmap)
                            // Height is bounds plus 1sp, one sp taller than the bitmap's width.
                            drawable.setBounds(0, 0, bounds, bounds + 1f.sp.intPx)
                            customSizeSmileyCache.put(resID.toString() + "_" + bounds, drawable)
                            span = SmileySpan(textView, smileyText, drawable)
                        }
                        mSmileyText.setSpan(
                            span,
                            matcher.start() + (matcher.group(1)?.length ?: 0),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            }
        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return mSmileyText
    }

    /**
     * Total number of zomoji codes across all listing categories.
     */
    private fun getCategoryEmojiLength(): Int {
        var len = 0

        for (multiCultureZomojis in SmileyData.LISTING_CATEGORY) {
           len += multiCultureZomojis.size
        }

       return len
    }

    /**
     * Total number of drawable IDs, read through LISTING_CATEGORY's indices, so the ID grid needs
     * at least as many rows.
     */
    private fun getCategoryEmojiIDLength(): Int {
        var len = 0

        for (i in SmileyData.LISTING_CATEGORY.indices) {
            len += SmileyData.LISTING_CATEGORY_ID[i].size
        }

        return len
    }
}
