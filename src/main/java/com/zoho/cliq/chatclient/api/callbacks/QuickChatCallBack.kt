/*
 * Optional hooks, all with default bodies. openContactInvite does nothing, and openNewChat and
 * onChannelCreated return false unless overridden.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.app.Activity
import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser

interface QuickChatCallBack {
    fun openContactInvite(context: Context, cliqUser: CliqUser){}
    fun openNewChat(chatId: String): Boolean = false
    fun onChannelCreated(activity: Activity): Boolean = false
}
