/*
 * Callback that receives a PinReOrder together with a category ID string.
 */
package com.zoho.cliq.chatclient.ui.pin.interfaces

import com.zoho.cliq.chatclient.pin.domain.PinReOrder

internal interface PinReorderedListener {
    fun onPinReOrder(pinReOrder: PinReOrder, categoryID: String)
}
