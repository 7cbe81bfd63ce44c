/*
 * Asks the implementer to turn its pin switch off; it takes no arguments.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface PinActionDelegate {
    fun turnOffPinSwitch()
}
