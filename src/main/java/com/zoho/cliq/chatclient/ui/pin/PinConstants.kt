/*
 * Declares one string constant, a key named for edit-pin enablement.
 */
package com.zoho.cliq.chatclient.ui.pin

object PinConstants {
    const val IS_EDIT_PIN_ENABLED = "edit_pin"
}
