/*
 * Names the kinds of item a search can target, from pins to thread chats.
 */
package com.zoho.cliq.chatclient.chats

enum class SearchType {
    PIN,
    USER,
    CHANNEL,
    CHAT,
    DEPARTMENT,
    BOT,
    ORG_GROUPS,
    THREADCHAT
}
