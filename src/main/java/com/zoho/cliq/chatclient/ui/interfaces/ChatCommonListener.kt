/*
 * Forwards chat list scroll state changes and vertical scroll deltas as Ints.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ChatCommonListener {
    fun onScrollStateChanged(newState: Int)
    fun onChatScrolled(dy: Int)
}
