/*
 * Declares one no-argument callback, onUndoClicked, for undoing a pin action.
 */
package com.zoho.cliq.chatclient.ui.pin.interfaces

public interface PinUndoListener {
    fun onUndoClicked()
}
