/*
 * Builds spanned text from (span, start, end) triples and checks how MentionsParser writes it.
 * Bold becomes *, italic _, strikethrough ~, a URLSpan [text](url), and a MentionSpan {@id}. The
 * file also checks processStringtoResend on mention markup and getBotMentionID.
 */
package com.zoho.cliq.chatclient.rules

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The styles the composer puts on a message, written as the markdown the message is sent with. */
@RunWith(RobolectricTestRunner::class)
class ComposerMarkdownTest {
    private fun text(s: String, vararg spans: Triple<Any, Int, Int>) = SpannableStringBuilder(s).apply {
        // End offsets are exclusive, so (0, 5) on "hello world" covers "hello".
        spans.forEach { (span, start, end) -> setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    @Test
    fun stylesOnOneRangeNestAndStylesInsideAnotherStayInside() {
        assertEquals("*~hello~* world", MentionsParser.convertSpansToMarkdown(text("hello world",
            Triple(StyleSpan(Typeface.BOLD), 0, 5), Triple(StrikethroughSpan(), 0, 5))))
        // Italic 2..4 is "ll" inside the bold "hello", and italic 6..7 is the lone "w".
        assertEquals("*he_ll_o* _w_", MentionsParser.convertSpansToMarkdown(text("hello w",
            Triple(StyleSpan(Typeface.BOLD), 0, 5), Triple(StyleSpan(Typeface.ITALIC), 2, 4), Triple(StyleSpan(Typeface.ITALIC), 6, 7))))
    }

    @Test
    fun aLinkIsWrittenWithItsAddressAndLaterStylesStayOnTheirWords() {
        // The link covers "site" (4..8), and the bold covers "bold" (9..13), after the newline at
        // 8.
        assertEquals("see [site](https://x.io)\n*bold*", MentionsParser.convertSpansToMarkdown(text("see site\nbold",
            Triple(URLSpan("https://x.io"), 4, 8), Triple(StyleSpan(Typeface.BOLD), 9, 13))))
    }

    @Test
    fun aMentionIsSentAsItsIdAndStylesAfterItKeepTheirWords() {
        // The mention over "Alex" (3..7) is replaced by a longer {@2002}, yet the bold still wraps
        // "see".
        assertEquals("Hi {@2002} *see*", MentionsParser.processStringtoSend(CliqUser("1001"), text("Hi Alex see",
            Triple(MentionSpan(0, "2002", "Alex", 1), 3, 7), Triple(StyleSpan(Typeface.BOLD), 8, 11))))
        // The mention div's text is kept, the dname span is dropped, and the dollar sign comes
        // through as is.
        assertEquals("Hi @Cash\$Desk see", MentionsParser.processStringtoResend(
            "Hi <div prop=\"mention\" id=\"2002\">@Cash\$Desk</div><span prop=\"dname\">Cash\$Desk</span> see"))
    }

    @Test
    fun aBotMentionGivesTheBotId() {
        // The id inside {@...} is returned without the braces.
        assertEquals("b-42", MentionsParser.getBotMentionID(CliqUser("1001"), "ask {@b-42} now"))
    }
}
