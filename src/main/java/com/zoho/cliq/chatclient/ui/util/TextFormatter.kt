/*
 * Shortens long chat text for display and adds a styled "read more" style tail. applyEllipsize
 * works on text that a TextView has already laid out, cutting it at a line end.
 * applyReadMoreEllipsize works on a Spannable, cutting it at a fixed character count and copying
 * the spans that fall inside the cut. Both methods style the tail, make it clickable when a
 * callback is given, and pass the result through SmileyParser. removeExtraSpacesBetweenString is a
 * separate whitespace helper.
 */
package com.zoho.cliq.chatclient.ui.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.zoho.cliq.chatclient.chats.spannables.BlockBorderSpan
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan
import com.zoho.cliq.chatclient.ui.spans.CustomFontSpan
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

object TextFormatter {

    /**
     * Character count at which applyReadMoreEllipsize cuts a message.
     */
    private const val VISIBLE_TEXT_LIMIT = 2500
    /**
     * Needs the TextView to have a layout and text that is a Spannable, because the cast below
     * throws otherwise.
     */
    fun applyEllipsize(
        textView: TextView,
        ellipsizeText: String,
        ellipsizeTextColour: Int,
        makeEllipsizeBold: Boolean = false,
        maximumLines: Int,
        onEllipsizedTextClick: (() -> Unit)? = null
    ) {
        // Character offset at which the line with zero-based index maximumLines ends.
        val lineEndIndex = textView.layout.getLineEnd(maximumLines)
        var text = textView.text
        val string = text as Spannable
        // The 4 extra characters make room for the "... " placed before the tail.
        var endIndexOfTheText = lineEndIndex - (ellipsizeText.length + 4)
        if (endIndexOfTheText < 0) {
            textView.setText(string)
            return
        }

        // For example, with "Read more" (9 characters) and a line end at 120, the text keeps 107
        // characters and adds "... Read more", giving 120. The tail spans 111 to 120. Spans on the
        // original text are not copied into the new string.
        var textAfterEllipsize = string.subSequence(0, lineEndIndex - (ellipsizeText.length + 4)).toString() // -4 for '... ' text
        textAfterEllipsize += "... $ellipsizeText"
        var ssb = SpannableStringBuilder(textAfterEllipsize)


        // A callback makes the tail a coloured clickable span; without one the tail is only
        // coloured.
        if (onEllipsizedTextClick != null) {
            val readMoreClickSpan = object : CustomClickableSpan(false, ellipsizeTextColour) {
                override fun onClick(v: View) {
                    onEllipsizedTextClick()
                }
            }
            ssb.setSpan(
                readMoreClickSpan,
                textAfterEllipsize.length - ellipsizeText.length,
                textAfterEllipsize.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            ssb.setSpan(
                ForegroundColorSpan(ellipsizeTextColour),
                textAfterEllipsize.length - ellipsizeText.length,
                textAfterEllipsize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Italic and the Roboto-Medium font are always applied to the tail. Bold is added only on
        // request.
        ssb.setSpan(
            StyleSpan(Typeface.ITALIC),
            textAfterEllipsize.length - ellipsizeText.length,
            textAfterEllipsize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var font = FontUtil.getTypeface("Roboto-Medium")
        ssb.setSpan(
            CustomFontSpan("",font),
            textAfterEllipsize.length - ellipsizeText.length,
            textAfterEllipsize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if(makeEllipsizeBold) {
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                textAfterEllipsize.length - ellipsizeText.length,
                textAfterEllipsize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = SmileyParser.getInstance().addMessageSmileySpans(textView,ssb)

    }

    /**
     * Returns the input unchanged when it fits within the limit, so callers can always use the
     * result.
     */
    fun applyReadMoreEllipsize(
        textView: TextView,
        spannedText: Spannable,
        ellipsizeText: String,
        ellipsizeTextColour: Int,
        makeEllipsizeBold: Boolean = false,
        onEllipsizedTextClick: (() -> Unit)? = null
    ): Spannable {
        if(spannedText.length <= VISIBLE_TEXT_LIMIT){
            return spannedText
        }
        // Only the first 2500 characters are kept. Spans are copied over one by one by the loop
        // below.
        var ssb = SpannableStringBuilder(spannedText.subSequence(0, VISIBLE_TEXT_LIMIT))

        // Becomes false once a code block has added its own "... " line, so the general one after
        // the loop is skipped.
        var isCodeBlockMarkDown =true

        // Spans that end inside the cut keep their positions. Spans that cross it are clipped to
        // 2500, except code-block borders.
        for (span in spannedText.getSpans(0, VISIBLE_TEXT_LIMIT,Any::class.java)) {
            var start = spannedText.getSpanStart(span)
            var end = spannedText.getSpanEnd(span)
            var flag = spannedText.getSpanFlags(span)

            if (start < VISIBLE_TEXT_LIMIT && end <= VISIBLE_TEXT_LIMIT){
                ssb.setSpan(span, start, end, flag)
            }
            else if (start < VISIBLE_TEXT_LIMIT) {

                if (span is BlockBorderSpan){
                    isCodeBlockMarkDown = false
                    // The "... \n" appended just above takes the text to 2505 characters, so an
                    // end of 2503 keeps the border around the dots.
                    val newEnd =2503
                    // Marks the block as still open, so the border is drawn as continuing past the
                    // cut.
                    span.codeBlockSpanData.isLastLineCodeBlockInTheMessage =false
                    span.codeBlockSpanData.nextLineIsCodeBlock = true
                    ssb.append("... \n")
                    ssb.setSpan(span, start, newEnd, flag)
                }
                else{
                    ssb.setSpan(span, start,  Math.min(end, VISIBLE_TEXT_LIMIT), flag)
                }



            }
        }
        if(isCodeBlockMarkDown){
            ssb.append("... \n")
        }
        // The tail's start and end are taken after all the appends above, so its spans cover
        // exactly the tail text.
        var start_inner =ssb.length
         ssb.append(ellipsizeText)
        var end_inner =ssb.length

        if (onEllipsizedTextClick != null) {
            val readMoreClickSpan = object : CustomClickableSpan(false, ellipsizeTextColour) {
                override fun onClick(widget: View) {
                    onEllipsizedTextClick()
                }
            }
            ssb.setSpan(
                readMoreClickSpan,
                    start_inner,
                end_inner,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            ssb.setSpan(
                ForegroundColorSpan(ellipsizeTextColour),
                start_inner,
                end_inner, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        ssb.setSpan(
            StyleSpan(Typeface.ITALIC),
            start_inner,
            end_inner, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if(makeEllipsizeBold) {
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                start_inner,
                end_inner, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Smiley spans are added last, on top of the copied and tail spans.
        return SmileyParser.getInstance().addMessageSmileySpans(textView,ssb)

    }

    /**
     * Turns every run of whitespace, including tabs and newlines, into one space and trims the
     * ends, so "  a \t b  " becomes "a b".
     */
    fun removeExtraSpacesBetweenString(inputString: String): String {
        return inputString.replace("\\s+".toRegex(), " ").trim()
    }
}
