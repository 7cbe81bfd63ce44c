/*
 * Keeps the Pin entries whose chat title contains the text, ignoring case; other PinItem kinds are
 * dropped unless the text is empty.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinItem

fun filterPinsByChatTitle(pins: List<PinItem>, prefixString: String): List<PinItem> {
    if(prefixString.isEmpty()){
        return pins
    }

    val filteredPins = arrayListOf<PinItem>()
    pins.forEach {
        if(it is PinItem.Pin && (it.chatTitle ?: "").contains(prefixString, true)){
            filteredPins.add(it)
        }
    }
    return filteredPins
}
