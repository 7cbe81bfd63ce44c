/*
 * Wraps one reply mode string, which Gson maps to the "reply_mode" JSON key.
 */
package com.zoho.cliq.chatclient.chats.domain

import com.google.gson.annotations.SerializedName

data class ReplyMode(
    @SerializedName("reply_mode")
    val replyMode: String
)
