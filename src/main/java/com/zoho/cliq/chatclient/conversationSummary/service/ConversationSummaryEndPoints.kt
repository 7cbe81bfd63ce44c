/*
 * Builds the relative summary path, passing days as given and the sender ids as a URL-encoded JSON
 * array.
 */
package com.zoho.cliq.chatclient.conversationSummary.service

import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object ConversationSummaryEndPoints {

    @Throws(UnsupportedEncodingException::class)
    fun getSummary(chatID : String,days : Int, senderID : Array<String>): String {
        // Example: chat c1, 7 days and senders a and b give
        // /api/v2/chats/c1/summary?days=7&sender_ids=%5B%22a%22%2C%22b%22%5D.
        val url = "/api/v2/chats/$chatID/summary?days=$days&sender_ids="+ URLEncoder.encode(Gson().toJson(senderID),"UTF-8")
    return url}
}
