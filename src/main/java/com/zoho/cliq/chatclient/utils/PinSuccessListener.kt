package com.zoho.cliq.chatclient.utils

/**
 * Told how a pin action (pin, unpin, move, reorder) ended: true when the server accepted it.
 */
interface PinSuccessListener {
    fun onPinActionSuccess(requestSuccess: Boolean)
}
