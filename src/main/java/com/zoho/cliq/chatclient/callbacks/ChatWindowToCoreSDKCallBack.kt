package com.zoho.cliq.chatclient.callbacks

// Interface used by ChatWindow SDK module to communicate from the chat screen back into the core SDK.
interface ChatWindowToCoreSDKCallBack {
    /**
     * The single method, so the chat screen can only request a toast through it.
     */
    fun showToast( value: String )
}
