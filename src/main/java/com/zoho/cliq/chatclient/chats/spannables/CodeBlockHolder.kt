/*
 * Marks text ranges with a character style that leaves the paint unchanged when drawn.
 */
package com.zoho.cliq.chatclient.chats.spannables

import android.text.TextPaint
import android.text.style.CharacterStyle

class CodeBlockHolder: CharacterStyle() {
    override fun updateDrawState(tp: TextPaint?) {
    }
}
