/*
 * Both hooks default to false, so implementers override only what they handle.
 */
package com.zoho.cliq.chatclient.callbacks

interface QuickChatCallBack {
    fun onChannelCreated( ) : Boolean {
        return false
    }

    fun openNewChat(chatId: String): Boolean {
        return false
    }
}
