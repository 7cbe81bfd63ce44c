/*
 * String constants naming each source, one label per constant.
 */
package com.zoho.cliq.chatclient.ui.log

object AVInitSourceTypes {
    const val CHAT_HEADER = "Chat Header"
    const val CHAT_ACTION = "Chat Action"
    const val CALL_HISTORY = "Call History"
    const val PROFILE = "Profile Info"
    const val CHAT = "Chats List"
    const val SYSTEM_API = "System Api"

}
