/*
 * Utility functions for emoji strings: inserting a tone string into a code, stripping U+FE0F and
 * skin-tone modifiers, checking that short text is one emoji, and counting each emoji sequence in
 * a text. Membership tests go to the UnicodeData tables, so every lookup depends on their
 * contents. getSkinToneAppliedColor builds on hasColorVariant and addColorToCode, and the list
 * form of removeEmojiModifiers calls the single-string form for each item. Both
 * removeEmojiModifiers functions suspend and run on Dispatchers.IO; the others are plain calls,
 * and the object keeps no state between calls.
 */
package com.zoho.emoji.util

import android.text.TextUtils

import com.zoho.emoji.data.datasource.UnicodeData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EmojiUtil {
    /**
     * Puts the color right before a zero width joiner that sits second- or third-to-last, so a
     * trailing ZWJ plus one character of one or two UTF-16 units stays after the tone; e.g.
     * base+ZWJ+U+2640 becomes base+color+ZWJ+U+2640. A joiner anywhere else is ignored and the
     * color is appended at the end.
     */
    fun addColorToCode(code: String, color: String): String {
        var prefix: String? = null
        var base = code
        if (code.length > 2 && code[code.length - 2] == '\u200D') {
            prefix = code.substring(code.length - 2)
            base = base.substring(0, code.length - 2)
        } else if (code.length > 3 && code[code.length - 3] == '\u200D') {
            prefix = code.substring(code.length - 3)
            base = base.substring(0, code.length - 3)
        }

        var result = base + color
        if (prefix != null) {
            result += prefix
        }

        return result
    }

    /**
     * Appends U+FE0F only when the emoji is in UnicodeData.emojiFE0FMap; otherwise returns the
     * input unchanged.
     */
    fun addFE0FVariant(emoji: String): String {
        return if (UnicodeData.emojiFE0FMap.contains((emoji)))
            emoji + "\uFE0F"
        else
            emoji
    }

    /**
     * Strips each item through the single-string overload, keeping size and order; the flag is
     * true if at least one item lost a modifier, and false for an empty list.
     */
    suspend fun removeEmojiModifiers(emojis: List<String>): Pair<List<String>, Boolean> {
        return withContext(Dispatchers.IO) {
            var isModified = false
            val result: MutableList<String> = ArrayList(emojis.size)

            for (emoji in emojis) {
                val (plainEmoji, emojiModified) = removeEmojiModifiers(emoji)
                if (emojiModified) {
                    isModified = true
                }
                result.add(plainEmoji)
            }
            return@withContext Pair(result, isModified)
        }
    }

    /**
     * Walks code points, so surrogate pairs are tested whole: U+FE0F and the tones
     * U+1F3FB..U+1F3FF are dropped and set the flag, e.g. U+1F44D U+1F3FD yields (U+1F44D, true).
     */
    suspend fun removeEmojiModifiers(emoji: String): Pair<String, Boolean> {
        return withContext(Dispatchers.IO) {
            var isModified = false
            val modifierData: StringBuilder = StringBuilder()

            emoji.codePoints().forEach { code ->
                if (
                    code == 0xFE0F || (code in 0x1F3FB..0x1F3FF)
                ) {
                    isModified = true
                } else {
                    modifierData.appendCodePoint(code)
                }
            }

            return@withContext Pair(modifierData.toString(), isModified)
        }
    }

    /**
     * Returns the text with tones and U+FE0F removed if the original, or its stripped and trimmed
     * form, passes UnicodeData.isValidEmoji; null, empty, over-14-unit or invalid input gives
     * null.
     */
    fun doesHaveSingleEmojiUnicode(charSequence: CharSequence?): String? {
        var emoji = charSequence
        var isValid = false

        var emojiString = ""
        if (emoji != null && emoji.isNotEmpty() && emoji.length <= 14) {
            isValid = true
        }

        if (isValid && emoji != null && emoji.isNotEmpty()) {
            // Keeps the unstripped text for the first validity check.
            emojiString = emoji.toString()
            var i = 0
            var j = emoji.length
            while (i < j) {
                val character = emoji!![i]
                val nextCharacter = if (i < j - 1) emoji[i + 1] else '\u0000'
                if (i < j - 1 && character == '\uD83C' && (nextCharacter >= '\uDFFB' && nextCharacter <= '\uDFFF')) {
                    emoji = TextUtils.concat(emoji.subSequence(0, i), emoji.subSequence(i + 2, emoji.length))
                    j -= 2
                    i--
                } else if (character == '\uFE0F') {
                    emoji = TextUtils.concat(emoji.subSequence(0, i), emoji.subSequence(i + 1, emoji.length))
                    j--
                    i--
                }
                i++
            }
        }

        val emojiQualifier = emoji.toString().trim()
        if (isValid) {
            // In case of Quailifiers the unicode becomes blank, so we compare for both
            if ((UnicodeData.isValidEmoji(emojiString) || UnicodeData.isValidEmoji(emojiQualifier)) && emoji != null) {
                return Regex("\uFE0F").replace(emoji, "")
            }
        }
        return null
    }

    /**
     * Scans UTF-16 units, collecting one emoji sequence in sb and adding 1 to its count whenever
     * shouldProceed marks it complete; other text is skipped. One pass may consume several units,
     * since index and position move over tones, tags and selectors and the next pass starts at
     * position + 1.
     */
    fun getEmojisUsageCountMap(cs: CharSequence): HashMap<String, Long> {
        val sb = StringBuilder(16)
        val cc = cs.length
        val emojiCountResultHashMap = HashMap<String, Long>()
        var lastSavedEmojiIndex = -1
        // Holds recent surrogates of the current sequence, 16 bits each, newest lowest. For a flag
        // D83C DDFA D83C DDF8 it grows to D83C_DDFA, then to 48 bits, so the final DDF8 fails the
        // first branch and completes the pair through the low-surrogate branch.
        var combinedEmojiModifiersFlagsJustAdded = 0L
        // Position of the last emoji base, kept across iterations for keycap sequences
        var index = 0

        try {
            var i = 0
            while (i < cc) {
                val c = cs[i]
                var shouldProceed = false
                if (c in '\ud83c'..'\ud83e' ||
                    combinedEmojiModifiersFlagsJustAdded != 0L &&
                    (combinedEmojiModifiersFlagsJustAdded and 0xFFFFFFFFL.inv()) == 0L &&
                    (combinedEmojiModifiersFlagsJustAdded and 0xFFFFL) == '\ud83c'.code.toLong() &&
                    c in '\udde6'..'\uddff'
                ) {
                    if (lastSavedEmojiIndex == -1) {
                        lastSavedEmojiIndex = i
                    }
                    sb.append(c)
                    combinedEmojiModifiersFlagsJustAdded =
                        combinedEmojiModifiersFlagsJustAdded shl 16 or c.code.toLong()
                } else if (sb.isNotEmpty() && (c == '\u2640' || c == '\u2642' || c == '\u2695')) {
                    sb.append(c)
                    combinedEmojiModifiersFlagsJustAdded = 0L
                    shouldProceed = true
                } else if (combinedEmojiModifiersFlagsJustAdded > 0L && (c.code and 0xF000) == 0xD000) {
                    // Low surrogate completing the pending pair
                    sb.append(c)
                    combinedEmojiModifiersFlagsJustAdded = 0L
                    shouldProceed = true
                } else if (c == '\u20e3') {
                    if (i > 0) {
                        val prev = cs[index]
                        if (('0' <= prev && prev < ':') || prev == '#' || prev == '*') {
                            sb.append(prev)
                            sb.append(c)
                            lastSavedEmojiIndex = index
                            shouldProceed = true
                        }
                    }
                } else if ((c == '\u00a9' || c == '\u00ae' || ('\u203c' <= c && c < '\u329a')) &&
                    UnicodeData.dataCharsMap.containsKey(c)
                ) {
                    if (lastSavedEmojiIndex == -1) {
                        lastSavedEmojiIndex = i
                    }
                    sb.append(c)
                    shouldProceed = true
                } else if (lastSavedEmojiIndex != -1) {
                    sb.setLength(0)
                    lastSavedEmojiIndex = -1
                }

                index = i
                if (shouldProceed && i + 2 < cc) {
                    val next = cs[i + 1]
                    if (next == '\ud83c') {
                        if (cs[i + 2] in '\udffb'..'\udfff') {
                            // consolidation of color variations of emoji
                            sb.append(cs.subSequence(i + 1, i + 3))
                            index = i + 2
                        }
                    } else if (sb.length >= 2 &&
                        sb[0] == '\ud83c' &&
                        sb[1] == '\uDFF4' &&
                        next == '\udb40'
                    ) {
                        // Tag characters of a subdivision flag
                        var tagIndex = i + 1
                        while (true) {
                            val tagEnd = tagIndex + 2
                            sb.append(cs.subSequence(tagIndex, tagEnd))
                            if (tagEnd >= cs.length || cs[tagEnd] != '\udb40') {
                                break
                            }
                            tagIndex = tagEnd
                        }
                        // The low half of the last tag pair.
                        index = tagIndex + 1
                    }
                }

                // Variation selectors around a zero width joiner; a joiner keeps the sequence open
                var position = index
                // Steps 0 and 2 skip one selector U+FE00..U+FE0F without adding it; step 1 appends
                // a ZWJ and clears shouldProceed so the next pass extends the same sb, e.g. man +
                // ZWJ + laptop counts once.
                for (step in 0 until 3) {
                    val next = position + 1
                    if (next < cc) {
                        val charAt = cs[next]
                        if (step == 1) {
                            if (charAt == '\u200d' && sb.isNotEmpty()) {
                                sb.append(charAt)
                                position = next
                                shouldProceed = false
                            }
                        } else if ((lastSavedEmojiIndex != -1 || c == '*' || c == '#' || ('0' <= c && c < ':')) &&
                            charAt in '\ufe00'..'\ufe0f'
                        ) {
                            if (!shouldProceed) {
                                // A selector completes a pending unit only when it is the last
                                // unit of the text.
                                shouldProceed = position + 2 >= cc
                            }
                            position = next
                        }
                    }
                }

                // Lets a tone also follow a skipped selector.
                if (shouldProceed && position + 2 < cc && cs[position + 1] == '\ud83c') {
                    if (cs[position + 2] in '\udffb'..'\udfff') {
                        // the color variation is allowed to be added AFTER the modifier
                        sb.append(cs.subSequence(position + 1, position + 3))
                        position += 2
                    }
                }

                // Counts the key and resets; an empty sb, such as a digit with a final selector,
                // adds nothing.
                if (shouldProceed) {
                    val emojiUnicode = sb.subSequence(0, sb.length)
                    if (emojiUnicode.isNotEmpty()) {
                        val value = emojiCountResultHashMap[emojiUnicode.toString()]
                        if (value != null) {
                            emojiCountResultHashMap[emojiUnicode.toString()] = value + 1
                        } else {
                            emojiCountResultHashMap[emojiUnicode.toString()] = 1L
                        }
                    }
                    sb.setLength(0)
                    lastSavedEmojiIndex = -1
                }
                // Resumes after the last unit this pass consumed.
                i = position + 1
            }
        } catch (e: Exception) {
            // Malformed input ends the scan; the counts gathered so far are returned
        }

        return emojiCountResultHashMap
    }

    /**
     * True when the unicode is a key of UnicodeData.emojiColoredMap.
     */
    fun hasColorVariant(unicode: String): Boolean {
        return UnicodeData.emojiColoredMap.contains(unicode)
    }

    /**
     * Codes 1..5 index UnicodeData.colorVariants for emoji with a color variant, e.g. code 3
     * inserts colorVariants[3] through addColorToCode; any other code, or an emoji without a
     * variant, returns unchanged.
     */
    fun getSkinToneAppliedColor(unicode: String, skinToneCode: Int): String {
        return if (skinToneCode in 1..5 && hasColorVariant(unicode)) {
            addColorToCode(unicode, UnicodeData.colorVariants[skinToneCode])
        } else {
            unicode
        }
    }
}
