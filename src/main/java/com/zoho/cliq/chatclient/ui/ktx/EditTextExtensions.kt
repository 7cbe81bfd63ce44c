package com.zoho.cliq.chatclient.ui.ktx

import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import java.util.Objects

/**
 * Enables to Hit backspace.
 * Sends a single soft keyboard delete key press.
 */
fun AppCompatEditText.hitBackSpace() {
    // Only a key-down event is sent; no matching key-up follows.
    dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
}

/**
 * Enables to insert unicode
 */
fun AppCompatEditText.insertUnicode(unicode: CharSequence) {
    // Throws if text is null. The inserted text always gets one trailing space.
    if (Objects.requireNonNull(text).toString().length == 0) {
        text?.append("$unicode ")
    } else {
        text?.insert(selectionStart, "$unicode ")
    }

}

/**
 * Enables to insert zomoji.
 */
fun AppCompatEditText.insertZomoji(zomoji: String) {
    if (text.toString().length == 0) {
        text?.append(SmileyParser.getInstance().parseEditSmileySpans(this, zomoji))
        append(" ")
    } else {
        var unicode = "$zomoji "
        // A leading space is added when the character before the cursor is not a space, so the
        // emoji does not join the previous word.
        if (selectionStart > 0) {
            if (text!![selectionStart - 1] != ' ') {
                unicode = " $unicode"
            }
        }
        text?.insert(selectionStart, SmileyParser.getInstance().parseEditSmileySpans(this, unicode))
    }
}

/**
 * Enables to insert Animoji
 */
fun AppCompatEditText.insertAnimojiOrCustomEmoji(code: String) {
    if (text.toString().length == 0) {
        text?.insert(selectionStart, SmileyParser.getInstance().parseEditAnimojiSpans(code, this))
        this.text!!.append(" ")

    } else {
        if (selectionStart > 0) {
            if (text!![selectionStart - 1] != ' ') {
                this.text!!.insert(selectionStart, " ")
            }
        }
        this.text!!.insert(selectionStart, SmileyParser.getInstance().parseEditAnimojiSpans(code, this))
        if (selectionStart > 0) {
            // This checks the character after the cursor; at the end of the text a space is
            // always added.
            if (selectionStart >= text!!.length || text!![selectionStart] != ' ') {
                this.text!!.insert(selectionStart, " ")
            }
        }

    }
}
