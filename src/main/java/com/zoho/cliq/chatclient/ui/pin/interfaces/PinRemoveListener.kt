/*
 * Callback contract asking the implementer to remove the pin tied to a chat ID.
 */
package com.zoho.cliq.chatclient.ui.pin.interfaces

internal interface PinRemoveListener {
    fun removePin(chatID: String)
}
