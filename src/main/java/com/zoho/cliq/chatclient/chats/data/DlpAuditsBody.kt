/*
 * Request body for a DLP audit entry; Gson writes each property under its SerializedName key.
 */
package com.zoho.cliq.chatclient.chats.data

import com.google.gson.annotations.SerializedName

/**
 * Only justificationText and status have defaults, so callers may omit them to get null and
 * OVERRIDE.
 */
data class DlpAuditsBody(
    @SerializedName("chat_id") val chatId: String,
    @SerializedName("sender_id") val senderId: String,
    @SerializedName("msguid") val msgUid: String,
    @SerializedName("detected_time") val detectedTime : String,
    @SerializedName("justification_text") val justificationText:String? = null,
    @SerializedName("status") val status: String = "OVERRIDE",
)
