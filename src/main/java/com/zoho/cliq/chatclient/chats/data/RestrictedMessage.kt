package com.zoho.cliq.chatclient.chats.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so replyTime is null when its key is missing.
 */
data class RestrictedMessage(
    @SerializedName("actual_status") val actualStatus: String?,
    @SerializedName("info_msg") val infoMsg: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("place_holder") val placeHolder: String?,
    @SerializedName("place_holder_on_new_message") val placeHolderOnNewMessage: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("time_to_reply_interval") val timeToReplyInterval: String?,
    @SerializedName("reply_time") val replyTime: String?
)
