/*
 * Handles a positive action with an optional message, or a negative action.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface PopupCallBack {
    fun positiveAction(message: String?)
    fun negativeAction()
}
