/*
 * Lets the chat window ask for a toast showing a string.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface ChatWindowToCoreSDKCallBack {
    fun showToast(value: String?)
}
