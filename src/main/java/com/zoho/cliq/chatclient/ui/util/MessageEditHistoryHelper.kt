/*
 * Builds a coloured diff of two message versions, s1 (old) and s2 (new), and shows it in a
 * TextView. Both strings are split into tokens: each mention or emoji match is one token and every
 * other character is its own token. An LCS table over those tokens is walked backward from the
 * last tokens by a recursive backtrack, and each step hands one token to the common, inserted or
 * deleted handler. Each handler prepends its token to one shared SpannableStringBuilder, so the
 * text ends up in reading order. The handlers share lastOperation and spanEnd to find where the
 * current inserted run (green) or deleted run (red, struck through) starts, and they close that
 * run with spans when the operation changes.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import java.util.Hashtable
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * s1Meta is passed to mention parsing for deleted tokens, and s2Meta for common and inserted ones.
 */
class MessageEditHistoryHelper(
    val s1: String,
    val s2: String,
    val s1Meta: Hashtable<Any, Any>?,
    val s2Meta: Hashtable<Any, Any>?,
    val textView: TextView,
) {
    private var spanCounter = 0
    /**
     * Holds the builder length at the moment the current run began; a closer turns it into length
     * minus that value, which is the run's length at the front. Example: length 3 after a common
     * token, then "Y" and "X" prepended gives 5 - 3 = 2, so the span covers [0,2).
     */
    private var spanEnd = 0
    /**
     * Holds "", "commonStrHandler", "insertedStrHandler" or "deletedStrHandler", compared by
     * string equality to decide which pending run to close.
     */
    private var lastOperation = ""
    /**
     * Column index from getLCSLengthFirstOccurPosition. Common tokens whose 0-based index in the
     * new message lies past it go into insertedStrings, and inserted tokens at or before it are
     * checked against that list.
     */
    private var lcsFirstOccurenecePosition = 0
    /**
     * getDifferenceView never clears this builder, so each call on the same instance prepends to
     * what it already holds.
     */
    private var differenceAddedMsg: SpannableStringBuilder = SpannableStringBuilder()
    private var result: String? = null
    /**
     * Text of common tokens recorded past lcsFirstOccurenecePosition; a matching inserted token
     * overwrites its entry with "del", so each entry matches once.
     */
    private val insertedStrings = mutableListOf<String>()
    /**
     * Gates closing an inserted run: handleCommonSubstrings closes one only while this is true.
     * The first matching inserted token closes the run and flips it to false, and each recorded
     * common token sets it back to true.
     */
    private var testVal = true
    private var currentCliqUser: CliqUser? = null

    fun getDifferenceView(
        cliqUser: CliqUser,
        context: Context,
        textView: TextView
    ) {
        currentCliqUser = cliqUser
        // Inside this method the textView parameter shadows the property, so the final colours and
        // text use the parameter, while the handlers use the constructor's textView. All work
        // except the text assignment runs on the IO dispatcher.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val mat = getLcsPositionArray(s1, s2)
            // Both the table and this position must be ready before the backtrack, which reads
            // them at each step.
            lcsFirstOccurenecePosition = getLCSLengthFirstOccurPosition(mat)
            // Tokenized exactly as inside getLcsPositionArray, so list index k matches table row
            // or column k + 1.
            val prevMsgArray = getStringList(s1)
            val currMsgArray = getStringList(s2)

            // Starts at the bottom-right cell. Each call consumes one token, so the recursion
            // depth is at most the sum of both token counts.
            addDifferenceViewToMessage(
                prevMsgArray,
                currMsgArray,
                prevMsgArray.size,
                currMsgArray.size,
                mat,
                cliqUser,
                context
            )
            // No later handler closes the run that holds the first tokens, so it is closed here;
            // the subtraction gives its length at the front. A leading common run gets no span,
            // and unlike the handler closers this skips the smiley pass.
            spanEnd = differenceAddedMsg.length - spanEnd
            if (lastOperation == "insertedStrHandler") {
                differenceAddedMsg.setSpan(
                    ForegroundColorSpan(
                        ViewUtil.getAttributeColor(
                            textView.context,
                            com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_green
                        )
                    ), 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (lastOperation == "deletedStrHandler") {
                differenceAddedMsg.setSpan(
                    ForegroundColorSpan(
                        ViewUtil.getAttributeColor(
                            textView.context,
                            com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red
                        )
                    ), 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                differenceAddedMsg.setSpan(StrikethroughSpan(), 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            withContext(
                Dispatchers.Main
            ) {
                textView.text = differenceAddedMsg
            }
        }
    }

    /**
     * LCS table: mat[i][j] is the common-subsequence length of the first i tokens of oldStr
     * and the first j tokens of newStr, so row 0 and column 0 stay 0. Example: "abc" and "ac"
     * give mat[3][2] = 2.
     */
    private fun getLcsPositionArray(oldStr: String, newStr: String): Array<IntArray> {
        // Uses the same tokenizer as the backtrack, so a whole mention or emoji compares as one
        // token.
        val oldTokens = getStringList(oldStr)
        val newTokens = getStringList(newStr)
        val resultSize = oldTokens.size + 1
        val mat = Array(resultSize) { IntArray(newTokens.size + 1) }
        for (i in 0..oldTokens.size) {
            mat[i] = IntArray(newTokens.size + 1)
            for (j in 0..newTokens.size) {
                if (i == 0 || j == 0) {
                    mat[i][j] = 0
                } else if (oldTokens[i - 1] == newTokens[j - 1]) {
                    mat[i][j] = mat[i - 1][j - 1] + 1
                } else {
                    // On a mismatch, this keeps the longer result of dropping either the last new
                    // token or the last old token.
                    mat[i][j] = mat[i][j - 1].coerceAtLeast(mat[i - 1][j])
                }
            }
        }
        return mat
    }

    private fun getLCSLengthFirstOccurPosition(
        lcsPositionArray: Array<IntArray>
    ): Int {
        // The bottom-right cell is the LCS length of the full token lists.
        val lcsLength = lcsPositionArray[lcsPositionArray.size - 1][lcsPositionArray[lcsPositionArray.size - 1].size - 1]

        // Rows are non-decreasing left to right, so this returns the smallest new prefix within
        // the smallest old prefix that already reaches the full length. Example: old "ab" and new
        // "xab" give rows [0,0,1,1] and [0,0,1,2], so the result is column 3. With length 0, row 0
        // matches at column 0.
        for (i in lcsPositionArray.indices) {
            val position = lcsPositionArray[i].indexOf(lcsLength)
            if (position != -1) {
                return position
            }
        }
        return 0
    }

    private fun addDifferenceViewToMessage(
        prevMsgArray: MutableList<String>,
        curMsgArray: MutableList<String>,
        prevMsgArrayLen: Int,
        curMsgArrayLen: Int,
        lcsPositions: Array<IntArray>,
        cliqUser: CliqUser,
        context: Context,
    ) {
        // An empty side yields a placeholder; each branch below checks the length before it uses
        // prev or cur.
        val prev = if (prevMsgArrayLen > 0) {
            prevMsgArray.get(prevMsgArrayLen - 1)
        } else {
            " "
        }
        val cur = if (curMsgArrayLen > 0) {
            curMsgArray.get(curMsgArrayLen - 1)
        } else {
            " "
        }
        // Equal last tokens are kept as common, and both prefixes shrink by one.
        if (prevMsgArrayLen > 0 && curMsgArrayLen > 0 && prev == cur) {
            val currentNewMsgChar = cur
            handleCommonSubstrings(currentNewMsgChar, curMsgArrayLen,cliqUser,context)

            addDifferenceViewToMessage(
                prevMsgArray,
                curMsgArray,
                prevMsgArrayLen - 1,
                curMsgArrayLen - 1,
                lcsPositions,
                cliqUser,
                context
            )
        } else if (curMsgArrayLen > 0 && (prevMsgArrayLen == 0 || lcsPositions[prevMsgArrayLen][curMsgArrayLen - 1] >= lcsPositions[prevMsgArrayLen - 1][curMsgArrayLen])) {
            // Taken when the old side is used up, or when dropping the new token keeps at least as
            // long an LCS. A tie favours insertion, so deleted text lands before inserted text.
            // Example: old "a" and new "b" emit "b" first, then prepend "a", giving "ab".
            val currentNewMsgStr = cur
            handleInsertedSubstrings(currentNewMsgStr, curMsgArrayLen,cliqUser,context)
            addDifferenceViewToMessage(
                prevMsgArray,
                curMsgArray,
                prevMsgArrayLen,
                curMsgArrayLen - 1,
                lcsPositions,
                cliqUser,
                context
            )
        } else if (prevMsgArrayLen > 0 && (curMsgArrayLen == 0 || lcsPositions[prevMsgArrayLen][curMsgArrayLen - 1] < lcsPositions[prevMsgArrayLen - 1][curMsgArrayLen])) {
            // Otherwise the old token is dropped; with curMsgArrayLen 0 this drains the rest of
            // the old message. Once both lengths reach 0 no branch matches and the recursion
            // stops.
            val currentPrevMsgStr = prev
            handleDeletedSubstrings(currentPrevMsgStr,cliqUser,context)

            addDifferenceViewToMessage(
                prevMsgArray,
                curMsgArray,
                prevMsgArrayLen - 1,
                curMsgArrayLen,
                lcsPositions,
                cliqUser,
                context
            )
        }
    }

    fun handleCommonSubstrings(currentNewMsgChar: String, curMsgArrayLen: Int,cliqUser: CliqUser,context: Context) {

        // Entering a common run closes any pending inserted or deleted run before this token is
        // prepended and shifts it.
        if (!(lastOperation == "commonStrHandler")) {

            if (lastOperation == "insertedStrHandler") {
                // close the pending inserted run before the common text
                if (testVal)
                    applyAddedTextSpan(cliqUser,context)
            } else if (lastOperation == "deletedStrHandler") {
                applyDeletedTextSpan()
            }
        }

        lastOperation = "commonStrHandler"
        getSpecificClassNames(
            currentNewMsgChar
        )
        // A common token past lcsFirstOccurenecePosition is recorded in insertedStrings before
        // returning.
        if (curMsgArrayLen - 1 > lcsFirstOccurenecePosition) {
            // A multi-character token is a mention or emoji from getStringList. Its mention markup
            // is rendered with s2Meta in the app colour and prepended. The prepended range is then
            // run through the smiley parser and swapped back in place.
            if (currentNewMsgChar.length > 1) {
                val str = parseMentions(
                    cliqUser,
                    context,
                    currentNewMsgChar,
                    s2Meta,
                    Color.parseColor(getAppColor(cliqUser)), true
                )
                differenceAddedMsg.insert(0, str)

                val smileyParser = SmileyParser.getInstance()
                val smileyParsedStr = smileyParser.addSmileySpans(
                    textView, differenceAddedMsg.subSequence(0, str.length), false, 180,
                    ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId ?: ""
                ) as SpannableStringBuilder
                differenceAddedMsg.replace(0, str.length, smileyParsedStr)
            } else {
                differenceAddedMsg.insert(0, currentNewMsgChar.toString())
            }
            insertedStrings.add(currentNewMsgChar.toString())
            testVal = true
            spanEnd = differenceAddedMsg.length
            return
        }
        // Same rendering as above, but the token is not recorded in insertedStrings.
        if (currentNewMsgChar.length > 1) {

            val str = parseMentions(
                cliqUser,
                context,
                currentNewMsgChar,
                s2Meta,
                Color.parseColor(getAppColor(cliqUser)), true
            )
            differenceAddedMsg.insert(0, str)

            val smileyParser = SmileyParser.getInstance()
            val smileyParsedStr = smileyParser.addSmileySpans(
                textView, differenceAddedMsg.subSequence(0, str.length), false, 180,
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId ?: ""
            ) as SpannableStringBuilder
            differenceAddedMsg.replace(0, str.length, smileyParsedStr)
        } else {
            differenceAddedMsg.insert(0, currentNewMsgChar.toString())
        }
        spanEnd = differenceAddedMsg.length
    }

    fun handleInsertedSubstrings(currentNewMsgStr: String, curMsgArrayLen: Int,cliqUser: CliqUser,context: Context) {
        val newColor = ViewUtil.getAttributeColor(
            textView.context,
            com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_green
        )
        var result: String? = null

        // A lone space that does not follow a common token is prepended without changing
        // lastOperation or spanEnd, so it joins the pending run and is covered when that run
        // closes.
        if (currentNewMsgStr == " " && lastOperation != "commonStrHandler") {
            differenceAddedMsg.insert(0, currentNewMsgStr.toString())
            return
        }

        if (!(lastOperation == "insertedStrHandler")) {
            if (lastOperation == "deletedStrHandler") {
                // close the pending deleted run before an inserted one starts
                applyDeletedTextSpan()
                spanEnd = differenceAddedMsg.length
            }
        }
        // The first inserted token that matches a recorded common token at or before
        // lcsFirstOccurenecePosition closes the pending inserted run and flips testVal. This
        // happens once, until a recorded common token resets it.
        if (insertedStrings.contains(currentNewMsgStr.toString()) && curMsgArrayLen - 1 <= lcsFirstOccurenecePosition && testVal) {
            testVal = !testVal
            applyAddedTextSpan(cliqUser,context)
            spanEnd = differenceAddedMsg.length
        }
        lastOperation = "insertedStrHandler"
        val currentSubString = currentNewMsgStr
        // getSpecificClassNames ignores the token and returns "edithist-ins ".
        val specificClassName = getSpecificClassNames(
            currentSubString
        )
        // A matched token is prepended and its insertedStrings entry is consumed. The parsed
        // mention goes in as plain text via toString.
        if (insertedStrings.contains(currentSubString) && curMsgArrayLen - 1 <= lcsFirstOccurenecePosition) {
            if (currentSubString.length > 1) {
                result = parseMentions(
                    cliqUser,
                    context,
                    currentSubString,
                    s2Meta,
                    newColor, true
                ).toString()
            }
            (result ?: currentSubString).let { it ->
                differenceAddedMsg.insert(0, it.toString())
                // mark the already matched string as consumed
                insertedStrings[insertedStrings.indexOf(
                    currentSubString
                )] = "del"
            }
            return
        }
        // Both branches prepend the token the same way. The parsed mention is reduced to plain
        // text by toString, so its colour comes only from the run span applied when the run
        // closes.
        if (differenceAddedMsg.startsWith("<ins class='$specificClassName'>")) {

            if (currentSubString.length > 1) {

                result = parseMentions(
                    cliqUser,
                    context,
                    currentSubString,
                    s2Meta,
                    newColor, true
                ).toString()
            }
            differenceAddedMsg.insert(
                0,
                (result?:currentSubString).toString()
            )
        } else {

            if (currentSubString.length > 1) {

                result = parseMentions(
                    cliqUser,
                    context,
                    currentSubString,
                    s2Meta,
                    newColor, true
                ).toString()
            }
            differenceAddedMsg.insert(
                0,
                (result?:currentSubString).toString()
            )
        }
    }


    fun handleDeletedSubstrings(currentPrevMsgStr: String,cliqUser: CliqUser,context: Context) {
        val newColor = ViewUtil.getAttributeColor(
            textView.context,
            com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red
        )
        var result: String? = null
        // A lone space that does not follow a common token is prepended without changing
        // lastOperation or spanEnd, so it falls inside the pending run.
        if (currentPrevMsgStr.toString() == " " && lastOperation != "commonStrHandler") {
            result = currentPrevMsgStr
            if (currentPrevMsgStr.length > 1) {

                result = parseMentions(
                    cliqUser,
                    context,
                    currentPrevMsgStr,
                    s1Meta,
                    newColor, true
                ).toString()

            }
            differenceAddedMsg.insert(
                0,
                (result ?: currentPrevMsgStr).toString()
            )
            return
        }
        // Unlike in handleCommonSubstrings, this close of an inserted run ignores testVal.
        if (!(lastOperation == "deletedStrHandler")) {
            if (lastOperation == "insertedStrHandler") {
                // close the pending inserted run before a deleted one starts
                applyAddedTextSpan(cliqUser,context)
                spanEnd = differenceAddedMsg.length
            }
        }
        lastOperation = "deletedStrHandler"
        // Returns "edithist-del ". Deleted tokens come from the old message, so their mentions are
        // parsed against s1Meta in red.
        val specificClassName = getSpecificClassNames(
            currentPrevMsgStr, true
        )
        if (differenceAddedMsg.startsWith("<del class='$specificClassName'>")) {
            if (currentPrevMsgStr.length > 1) {

                result = parseMentions(
                    cliqUser,
                    context,
                    currentPrevMsgStr,
                    s1Meta,
                    newColor, true
                ).toString()
            }

            differenceAddedMsg.insert(
                0,
                (result?:currentPrevMsgStr).toString()
            )
        } else {
            if (currentPrevMsgStr.length > 1) {

                result = parseMentions(
                    cliqUser,
                    context,
                    currentPrevMsgStr,
                    s1Meta,
                    newColor, true
                ).toString()
            }
            differenceAddedMsg.insert(
                0,
                (result?:currentPrevMsgStr).toString()
            )
        }
    }


    fun getSpecificClassNames(
        currentSubString: String,
        isDeleted: Boolean = false
    ): String {

        // currentSubString is not read; only the flag picks the class name.
        return if (isDeleted) "edithist-del " else "edithist-ins "
    }

    fun resetSpanCount() {
        spanCounter = 0
    }

    fun incrementSpanCount() {
        spanCounter++
    }

    private fun getStringList(message: String): MutableList<String> {

        val map = mutableMapOf<Int, String>() // used a linkedHashMap
        // Starts with one token per UTF-16 char, so a character outside the Basic Multilingual
        // Plane becomes two tokens unless a pattern match covers it.
        var array = message.toCharArray().map { it.toString() }.toMutableList()
        var totalCharacterCountRemoved = 0

        // Matches a brace-wrapped @ or # reference; one optional +, | or - character may come
        // right after the opening brace.
        val mentionPattern = Pattern.compile("\\{[\\+|\\-]?[@#](.*?)\\}")
        val emojiPattern = SmileyParser.buildPattern()

        val mentionMatcher = mentionPattern.matcher(message)
        val emojiMatcher = emojiPattern.matcher(message)
        while (mentionMatcher.find()) {
            map[mentionMatcher.start(0)] = mentionMatcher.group(0) ?: ""
        }
        // An emoji match that starts at the same index as a mention overwrites it in the map.
        while(emojiMatcher.find()){
            map[emojiMatcher.start(0)] = emojiMatcher.group(0) ?: ""
        }
        // collapse each matched token into a single list entry, in order of position
        for((index, formatTag) in map.toSortedMap()) {
            // Example: "hi {@x}!" has a match at index 3 of length 4. Three entries are removed at
            // 3 and the fourth becomes "{@x}", giving h, i, space, {@x}, !.
            val hashtagLength = formatTag.length-1

            // Earlier collapses shortened the list, so the match start is shifted left by the
            // total removed so far.
            val startCategory = index-totalCharacterCountRemoved
            val endCategory = startCategory+(hashtagLength)
            totalCharacterCountRemoved+=(hashtagLength)
            for (i in startCategory..endCategory-1) {
                array.removeAt(startCategory)
            }
            array[startCategory] = formatTag
        }
        return array
    }


    private fun applyAddedTextSpan(cliqUser: CliqUser,context: Context) {
        // Turns spanEnd from the run's starting length into the run's length at the front.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when later tokens are inserted at
        // index 0.
        spanEnd = differenceAddedMsg.length - spanEnd
        val color = ViewUtil.getAttributeColor(
            textView.context,
            com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_green
        )
        differenceAddedMsg.setSpan(
            ForegroundColorSpan(color), 0, spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val p = Pattern.compile("[\n]")
        val m = p.matcher(
            differenceAddedMsg
        )
        val smileyParser = SmileyParser.getInstance()
        // The run's text goes through the smiley parser with the green colour, and the result
        // replaces the same range.
        val smileyParsedStr =
            smileyParser.addSmileySpans(
                textView,
                differenceAddedMsg.substring(0, spanEnd), false, 180, true, color,
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId?: ""
            ) as SpannableStringBuilder
        differenceAddedMsg.replace(0, spanEnd, smileyParsedStr)
        val newLineCharList = mutableListOf<Int>()
        while (m.find()) {
            newLineCharList.add(m.start(0))
        }
        var isLastOne = true
        newLineCharList.forEachIndexed { index, newLinePosition ->
            if (isLastOne && newLineCharList.size != 1 && newLineCharList.size - 1 > index && newLinePosition + 1 != newLineCharList[index + 1]) {
                isLastOne = false
            }
        }

    }

    /**
     * Same as applyAddedTextSpan but red with strikethrough. With no cliqUser parameter, it takes
     * the account id from the user given to getDifferenceView.
     */
    private fun applyDeletedTextSpan() {
        // Same length conversion as in applyAddedTextSpan.
        spanEnd = differenceAddedMsg.length - spanEnd

        differenceAddedMsg.setSpan(
            ForegroundColorSpan(
                ViewUtil.getAttributeColor(
                    textView.context,
                    com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red
                )
            ), 0, spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        differenceAddedMsg.setSpan(StrikethroughSpan(), 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color = ViewUtil.getAttributeColor(
            textView.context,
            com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red
        )
        val smileyParser = SmileyParser.getInstance()
        val smileyParsedStr =
            smileyParser.addSmileySpans(
                textView,
                differenceAddedMsg.substring(0, spanEnd), false, 180, true, color,
                ClientSyncManager.getInstance(currentCliqUser ?: CommonUtil.getCurrentUser()).clientSyncConfiguration.appAccountId?: ""
            ) as SpannableStringBuilder
        differenceAddedMsg.replace(0, spanEnd, smileyParsedStr)

        var newLineCharList = mutableListOf<Int>()
        val p = Pattern.compile("[\n]")
        val m = p.matcher(
            differenceAddedMsg
        )
        while (m.find()) {
            newLineCharList.add(m.start(0))
        }
        var isLastOne = true
        newLineCharList.forEachIndexed { index, newLinePosition ->
            if (isLastOne && newLineCharList.size != 1 && newLineCharList.size - 1 > index && newLinePosition + 1 != newLineCharList[index + 1]) {
                isLastOne = false
            }
        }
    }

    private fun parseMentions(
        cliqUser: CliqUser,
        context: Context,
        mentionsString: String,
        meta: Hashtable<Any, Any>?,
        mentionColour: Int,
        isLeft: Boolean
    ): Spannable {

        // The result is asserted non-null with !!, so a null from the parser throws
        // NullPointerException inside the coroutine.
        return MentionsParser.parseHtmlData(
            cliqUser,
            false,
            context,
            isLeft,
            mentionsString,
            null,
            false,
            false,
            mentionColour,
            true,
            meta, null,
            false
        )!!
    }

    /**
     * this method returns number of leading blanks in the message
     *
     * @param message     : message `A Spannable`
     */
    private fun getNumberOfLeadingSpaces(message: Spannable): Int {
        // Only the ASCII space counts; an empty message gives 0.
        var array = message.toString().toCharArray()
        var c = 0
        for (i in 0..array.size - 1) {
            if (array[i] == ' ')
                ++c
            else
                break
        }
        return c
    }

}
