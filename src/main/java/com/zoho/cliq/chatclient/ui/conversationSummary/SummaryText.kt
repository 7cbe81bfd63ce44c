/*
 * Turns an HTML conversation summary into display pieces and shows a disclaimer beside it.
 * parseHtmlString splits the summary into points, and parseInlineHtml turns one point's inline
 * HTML into an AnnotatedString whose links carry a "URL" tag. openSafeUrl opens such a link only
 * when it uses http or https. The two regexes are compiled once at file level and reused on every
 * call.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The lazy .*? stops at the first closing tag, so adjacent items stay separate, and
 * DOT_MATCHES_ALL lets one item span lines; for example "<ul><li>A</li><li
 * class=x><b>B</b></li></ul>" yields "A" and "<b>B</b>".
 */
private val listItemRegex = Regex("<li[^>]*>(.*?)</li>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
/**
 * Matches <br>, <br/>, <br /> in any case, and raw newlines.
 */
private val lineBreakRegex = Regex("<br\\s*/?>|\\n", RegexOption.IGNORE_CASE)

/**
 * The summary's points: the inner HTML of each list item, or, when the summary has no list, each
 * non-blank line.
 */
fun parseHtmlString(htmlString: String): List<String> {
    // Inner tags are kept for parseInlineHtml; an item that is blank after trimming is dropped.
    val items = listItemRegex.findAll(htmlString).map { it.groupValues[1].trim() }.filter { it.isNotEmpty() }.toList()
    // Once any list item is found, text outside the items is ignored: "Intro<ul><li>A</li></ul>"
    // gives ["A"].
    if (items.isNotEmpty()) return items
    // Fallback example: "One<br/>Two\n\nThree" gives ["One", "Two", "Three"]. Other tags stay in
    // the pieces, and a blank input gives an empty list.
    return htmlString.split(lineBreakRegex).map { it.trim() }.filter { it.isNotEmpty() }
}

/**
 * One point's inline HTML as styled text: bold and italic kept, each link underlined and tagged
 * "URL" with its address.
 */
fun parseInlineHtml(html: String): AnnotatedString {
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    // Trailing whitespace, such as a newline left by a block tag, is removed, so span ends can run
    // past the text and are clamped below.
    val text = spanned.toString().trimEnd()
    val builder = AnnotatedString.Builder(text)
    // Asking for Any collects every span type; a type not matched in the when adds nothing.
    for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
        val start = spanned.getSpanStart(span)
        val end = minOf(spanned.getSpanEnd(span), text.length)
        // Skips empty spans and spans lying wholly in the trimmed tail, e.g. start 10 with end
        // clamped from 11 to 10.
        if (start >= end) continue
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> builder.addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end
                )
            }
            is URLSpan -> {
                builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                // The raw href is stored unchecked; the scheme is checked only when the link is
                // opened through openSafeUrl.
                builder.addStringAnnotation("URL", span.url, start, end)
            }
        }
    }
    return builder.toAnnotatedString()
}

/**
 * Opens a web link of the summary in the browser; any other scheme (and a device without a
 * browser) opens nothing.
 */
fun Context.openSafeUrl(uri: Uri) {
    // Lowercased so "HTTPS" passes; a relative URI has a null scheme and fails both checks.
    val scheme = uri.scheme?.lowercase()
    if (scheme != "http" && scheme != "https") return
    try {
        // NEW_TASK lets this start an activity when the receiver is not an Activity context, such
        // as the application context.
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // no app can open the link
    }
}

/**
 * A note that the summary is machine-written, placed across the width by horizontalBias (-1 start,
 * 0 centre, 1 end), with a close icon that calls onClose.
 */
@Composable
fun SummaryDisclaimer(horizontalBias: Float, onClose: () -> Unit) {
    // The vertical bias is 0, so only horizontalBias moves the Row across the full width.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = BiasAlignment(horizontalBias, 0f)) {
        // Padding before the background leaves an 8dp margin outside the rounded box and 12dp
        // inside it.
        Row(
            modifier = Modifier
                .padding(8.dp)
                .background(MaterialTheme.cliqColors.surface.white1, RoundedCornerShape(8.dp))
                .padding(12.dp)
        ) {
            // With fill false, the text takes at most the remaining width and no more, so long
            // text wraps before the icon, and short text lets the Row shrink so the bias can place
            // it.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = stringResource(R.string.summary_ai_disclaimer),
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
            // The 8dp start padding comes before size and clickable, so the icon takes 26dp of
            // width but only the inner 18dp square responds to taps.
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = "close",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(18.dp)
                    .clickable { onClose() },
                tint = MaterialTheme.cliqColors.text.tertiary
            )
        }
    }
}
