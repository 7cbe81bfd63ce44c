package com.zoho.cliq.chatclient.local.entities.pin

/**
 * Pairs a chat ID with the number of unread messages in it.
 */
data class PinUnread(val chatID:String,val unReadCount:Int)
