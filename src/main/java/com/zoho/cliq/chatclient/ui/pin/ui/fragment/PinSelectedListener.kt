/*
 * Callback for a chosen pin's chat, given by chat ID and title.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.fragment

interface PinSelectedListener {
    fun onPinSelected(chatID: String, chatTitle: String)
}
