package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * Shortens the text to its first two lines once a layout exists, so the lines can be measured.
 */
class TextEllipsisListener internal constructor(private val textView: TextView) :
    ViewTreeObserver.OnGlobalLayoutListener {

    // Cuts the text down to two lines ending in "..." once the layout is known
    override fun onGlobalLayout() {
        if (textView.lineCount > 2) {
            val viewTreeObserver: ViewTreeObserver = textView.getViewTreeObserver()
            // Removed only on the shortening pass; shorter text leaves the listener firing on
            // later layouts.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val endNthLine = textView.layout.getLineEnd(1)
            // Line 1 is the second line. If it ends at offset 80, the first 77 chars are kept plus
            // "...".
            textView.text = textView.text.subSequence(0, endNthLine - 3).toString() + "..."
        }
    }
}
