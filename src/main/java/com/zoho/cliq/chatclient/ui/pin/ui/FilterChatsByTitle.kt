/*
 * Returns the chats whose title contains the text, ignoring case, and treats a null title as
 * empty; empty text returns the input list itself.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.Chat

fun filterChatsByTitle(chats: List<Chat>, prefixString: String): List<Chat> {
    if(prefixString.isEmpty()){
        return chats
    }

    val filterChats = arrayListOf<Chat>()
    chats.forEach {
        if((it.title ?: "").contains(prefixString, true)){
            filterChats.add(it)
        }
    }
    return filterChats
}
