/*
 * Describes one action offered in a chat window: its label, its icon and an integer type, plus
 * mutable extra details.
 */
package com.zoho.cliq.chatclient.ui.constants

import android.graphics.drawable.Drawable

import com.zoho.cliq.chatclient.constants.MessageActionConstants

import java.util.Hashtable

class ChatWindowActions(val title: String, val icon: Drawable, val type: Int)
{
    var appDetails: Hashtable<Any,Any?> = Hashtable()
    var msgAction: MessageActionConstants? = null
}
