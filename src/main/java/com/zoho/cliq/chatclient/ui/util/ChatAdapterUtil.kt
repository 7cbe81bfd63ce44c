/*
 * Small stateless helpers for chat rendering. They decide whether a URL qualifies for a link
 * preview, turn message line breaks and rules into HTML, build a tinted checkbox selector, and
 * flag text with directional-override or box-drawing characters.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.Patterns
import com.zoho.cliq.chatclient.ui.R
import java.util.regex.Pattern

fun isValidMsgUrl(url: String?, isLinkPreviewEnabled: Boolean) =
    url != null && Patterns.WEB_URL.matcher(url).matches() && isLinkPreviewEnabled

/**
 * Null input gives an empty string rather than null.
 */
fun replaceHtml(msg: String?): String {

    var newMsg = ""

    if (msg != null) {
        newMsg = msg
            .replace("\n".toRegex(), "<br />")
            .replace("</blockquote><blockquote>".toRegex(), "<br />")
            .replace(
                "<hr>".toRegex(),
                "<br />─────────────────────"
            )
    }
    return newMsg
}

fun makeSelector(context: Context, appColor: String): StateListDrawable {
    val res = StateListDrawable()
    val drawable: Drawable =
        context.resources.getDrawable(R.drawable.cliq_ic_checkbox_check)
    drawable.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_ATOP)
    val drawable2: Drawable =
        context.resources.getDrawable(R.drawable.cliq_ic_checkbox_uncheck)
    drawable2.setColorFilter(
        ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_uncheck),
        PorterDuff.Mode.SRC_ATOP
    )
    // StateListDrawable uses the first entry that matches, and the empty state set matches
    // everything, so the checked entry must be added first.
    res.addState(intArrayOf(android.R.attr.state_checked), drawable)
    res.addState(intArrayOf(), drawable2)
    return res
}

/**
 * Covers the U+2500–U+25FF block: box drawing, block elements and geometric shapes.
 */
val BAD_CHARS_PATTERN: Pattern = Pattern.compile("[\u2500-\u25FF]")

fun containsUnsupportedCharacters(text: String): Boolean {
    if (text.contains("\u202C")) {  // POP DIRECTIONAL FORMATTING
        return true
    }
    if (text.contains("\u202D")) { // LEFT TO RIGHT OVERRIDE
        return true
    }
    if (text.contains("\u202E")) { // RIGHT TO LEFT OVERRIDE
        return true
    }
    try {
        if (BAD_CHARS_PATTERN.matcher(text).find()) {
            return true
        }
    } catch (t: Throwable) {
        // A failure while matching is treated as unsupported text.
        return true
    }
    return false
}
