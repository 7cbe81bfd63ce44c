/*
 * Supplies the handler given to onPreviewKeyEvent in EmailTextFieldContent, so it sees keys before
 * the text field edits its text.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// Consumes a backspace key-down only when onBackSpaceClick reports it handled the press.
class EmailTextFieldKeyListener(private val onBackSpaceClick:() -> Boolean) : (KeyEvent) -> Boolean{
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Because of short-circuiting, onBackSpaceClick runs only for a Backspace key-down, not
        // the key-up; returning false lets the field delete normally.
        return keyEvent.type == KeyEventType.KeyDown &&
                keyEvent.key == Key.Backspace &&
                onBackSpaceClick()
    }
}
