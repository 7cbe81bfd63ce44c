/*
 * Callback contract for a tap on the pin badge and a long press on a view with a pin id.
 */
package com.zoho.cliq.chatclient.ui.chathistory.pin

import android.view.View

interface PinClickListener {
    fun onPinBadgeClicked()
    fun onPinLongPressed(view: View,pinId:String)
}
