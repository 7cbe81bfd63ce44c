/*
 * Callback contract that hands a single Pin to the implementing class.
 */
package com.zoho.cliq.chatclient.ui.pin.interfaces

import com.zoho.cliq.chatclient.pin.domain.Pin

internal interface PinDialogClickListener {
    fun onPinCategoryClick(pin: Pin)
}
