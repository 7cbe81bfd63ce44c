/*
 * Handles a positive click carrying the entered text, or a negative click.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface PopupActionListener {
    fun onPositiveButtonClick(inputText: String)
    fun onNegativeButtonClick()
}
