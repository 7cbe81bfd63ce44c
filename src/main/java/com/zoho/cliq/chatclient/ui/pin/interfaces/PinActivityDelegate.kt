/*
 * Lets pin UI code get the PinViewModel from whatever implements this.
 */
package com.zoho.cliq.chatclient.ui.pin.interfaces

import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel

internal  interface PinActivityDelegate {
    fun getViewModel(): PinViewModel
}
