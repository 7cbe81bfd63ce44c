/*
 * Subclasses TextToFile, passing the chat ID, text, user and context straight to its constructor.
 */
package com.zoho.cliq.chatclient.ui

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.fileutil.TextToFile

class TextAsFile(chatID: String, textMessage: String, cliqUser: CliqUser, context: Context) : TextToFile(chatID, textMessage, cliqUser, context)
