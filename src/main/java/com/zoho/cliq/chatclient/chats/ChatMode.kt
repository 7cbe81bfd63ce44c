/*
 * Two singleton list modes: all chats or only unread ones.
 */
package com.zoho.cliq.chatclient.chats

sealed class ChatMode private constructor(){
    object ModeAll : ChatMode()
    object ModeUnread : ChatMode()
}
