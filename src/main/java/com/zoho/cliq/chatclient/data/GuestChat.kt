/*
 * GroupChat subtype that adds nothing, so it inherits the CHAT numeric type.
 */
package com.zoho.cliq.chatclient.data

class GuestChat(chatId: String, title: String, pCount: Int) : GroupChat(chatId, title,pCount) {
}
