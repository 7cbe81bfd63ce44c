/*
 * Opens a message screen for a chat history, with the activity class to launch passed in by the
 * caller.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Context
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory

interface ChatNavigationCallback {
    fun openMessageScreen(context: Context, chatHistory: CommonChatHistory, messageActivityClass: Class<*>)
}
