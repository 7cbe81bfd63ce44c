/*
 * Offers two separate actions plus a negative action for a popup.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface PopupThreeActionCallBack {
    fun firstAction()
    fun secondAction()
    fun negativeAction()
}
