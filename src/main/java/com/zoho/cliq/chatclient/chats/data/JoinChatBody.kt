/*
 * Gson request body that sends a chat id and session id under keys chid and sid.
 */
package com.zoho.cliq.chatclient.chats.data

import com.google.gson.annotations.SerializedName

data class JoinChatBody(@SerializedName("chid") val chatId: String,
                        @SerializedName("sid") val sessionId: String)
