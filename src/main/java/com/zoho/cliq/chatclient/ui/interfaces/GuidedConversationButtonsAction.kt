/*
 * Handles a skip click, and a submit click that carries the entered text.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface GuidedConversationButtonsAction {
    fun skipButtonClick()
    fun submitButtonClick(text: String)
}
