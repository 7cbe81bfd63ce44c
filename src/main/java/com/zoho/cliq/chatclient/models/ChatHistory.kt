/*
 * Holds per-chat history values; unreadTime and title default to null when omitted.
 */
package com.zoho.cliq.chatclient.models

data class ChatHistory(val lastMessageTime : Long, val sync : Int, val unread : Int, val cType : Int, val unreadTime : String? = null, val title : String? = null)
